package app.vpn;

import android.content.Context;
import android.os.RemoteException;

import com.quadarel.bs.GFVPNApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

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
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        s1.m_2 client = new s1.m_2(applicationContext);
        try {
            // never runs; lets the RemoteException handler below compile
            if (false) {
                throw (RemoteException) null;
            }
            client.c(new NetworkCallbacks2(client, application));
        } catch (RemoteException e) {
            e.getMessage();
        }
        return Unit.INSTANCE;
    }
}
