package app.vpn;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the host fragment's initial account status.
 */
public final class VpnStartupCheck extends z4.i implements I4.c_2 {
    public final ServerSelectionFragment host;

    public VpnStartupCheck(ServerSelectionFragment serverSelectionFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = serverSelectionFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // Builds a fresh instance through n and runs it at once. The result is always unit.
        VpnStartupCheck task = (VpnStartupCheck) n((c6.y_2) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = Unit.INSTANCE;
        task.q(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation n(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VpnStartupCheck(this.host, continuation);
    }

    @Override
    public final Object q(Object obj) {
        ResultKt.throwOnFailure(obj);
        // VPN_REQUIRED appears only while auth is loading and Enable is off. Every other case
        // shows CHECKING with count 0 and an empty message.
        boolean loading = SupabaseManager.authStateFlow.a.c() instanceof LoadingAuthState;
        ServerSelectionFragment host = this.host;
        if (loading) {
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
            viewModel.setAccountStatus(VpnErrorType.CHECKING, 0, "");
        }
        return Unit.INSTANCE;
    }
}
