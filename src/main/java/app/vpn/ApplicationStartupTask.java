/*
 * Coroutine body that opens a StoreInstallReferrerClient connection for the application and passes
 * the connection listener as a NetworkCallbacks2. invoke rebinds the task to the new continuation
 * through create and runs it straight away. The body starts the connection and returns Unit
 * without waiting for the listener to be called.
 */
package app.vpn;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.quadarel.bs.GFVPNApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import referrer.StoreInstallReferrerClient;

public final class ApplicationStartupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GFVPNApplication application;

    public ApplicationStartupTask(GFVPNApplication application, Continuation completion) {
        super(2, completion);
        this.application = application;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplicationStartupTask) create((CoroutineScope) scope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplicationStartupTask(application, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        GFVPNApplication application = this.application;
        Context applicationContext = application.getApplicationContext();
        // A null application context is rejected before the client is built, with an
        // IllegalArgumentException rather than a later NullPointerException.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        InstallReferrerClient client = new StoreInstallReferrerClient(applicationContext);
        // The same client instance is handed to the listener together with the application.
        client.startConnection(new NetworkCallbacks2(client, application));
        return Unit.INSTANCE;
    }
}
