/*
 * Sets the initial account status on the server selection screen, as a coroutine body. It reads
 * the current auth state once. While auth is still loading, it shows VPN_REQUIRED if the VPN is
 * off or CHECKING if it is on; once auth has left the loading state, it shows CHECKING. It never
 * suspends, so invoke runs it to completion in one call.
 */
package app.vpn;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class VpnStartupCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServerSelectionFragment host;

    public VpnStartupCheck(ServerSelectionFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance through create and runs it at once. The result is always unit.
        VpnStartupCheck task = (VpnStartupCheck) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; each new instance keeps only the host fragment.
        return new VpnStartupCheck(this.host, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any state is touched.
        ResultKt.throwOnFailure(result);
        boolean loading = SupabaseManager.authStateFlow.getValue() instanceof LoadingAuthState;
        ServerSelectionFragment host = this.host;
        if (loading) {
            // prefs and vpnStateViewModel are lateinit on the fragment; reading either before it
            // is set throws UninitializedPropertyAccessException.
            VpnPreferences prefs = host.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            if (!prefs.isEnabled()) {
                VpnViewModel viewModel = host.vpnStateViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                    throw null;
                }
                viewModel.setAccountStatus(VpnErrorType.VPN_REQUIRED, 0, "");
            } else {
                VpnViewModel viewModel = host.vpnStateViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                    throw null;
                }
                viewModel.setAccountStatus(VpnErrorType.CHECKING, 0, "");
            }
        } else {
            VpnViewModel viewModel = host.vpnStateViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                throw null;
            }
            // Both the loaded case and the enabled-while-loading case end in CHECKING with count 0
            // and empty text.
            viewModel.setAccountStatus(VpnErrorType.CHECKING, 0, "");
        }
        return Unit.INSTANCE;
    }
}
