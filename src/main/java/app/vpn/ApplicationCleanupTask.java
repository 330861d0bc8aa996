package app.vpn;

import com.quadarel.bs.GFVPNApplication;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ApplicationCleanupTask extends z4.i implements I4.c_2 {
    public final String tag;
    public final GFVPNApplication application;

    public ApplicationCleanupTask(String tag, GFVPNApplication application,
            kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.tag = tag;
        this.application = application;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ApplicationCleanupTask) n((c6.y_2) scope, (kotlin.coroutines.Continuation) continuation))
                .q(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation n(Object value, kotlin.coroutines.Continuation completion) {
        return new ApplicationCleanupTask(tag, application, completion);
    }

    @Override
    public final Object q(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            CountryCodeResolver.lock.j().c(application);
        } catch (Exception e) {
            e.getMessage();
        }
        return Unit.INSTANCE;
    }
}
