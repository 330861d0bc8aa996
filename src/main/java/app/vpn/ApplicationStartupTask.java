package app.vpn;

import android.content.Context;
import android.os.RemoteException;

import com.quadarel.bs.GFVPNApplication;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ApplicationStartupTask extends z4.i implements I4.c_2 {
    public final GFVPNApplication application;

    public ApplicationStartupTask(GFVPNApplication application, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.application = application;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ApplicationStartupTask) n((c6.y_2) scope,
                (kotlin.coroutines.Continuation) continuation)).q(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation n(Object value, kotlin.coroutines.Continuation completion) {
        return new ApplicationStartupTask(application, completion);
    }

    @Override
    public final Object q(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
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
