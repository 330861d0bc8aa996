package app.vpn;

import com.quadarel.bs.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ActivityRefreshTask extends z4.i implements I4.c_2 {
    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ActivityRefreshTask) n((c6.y_2) scope,
                (kotlin.coroutines.Continuation) continuation)).q(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation n(Object value, kotlin.coroutines.Continuation completion) {
        return new ActivityRefreshTask(activity, completion);
    }

    @Override
    public final Object q(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        activity.restartStatusJob();
        activity.startBackgroundSync();
        return Unit.INSTANCE;
    }
}
