package app.vpn;

import com.quadarel.bs.MainActivity;

public final class ActivityRefreshTask extends z4.i implements I4.c_2 {
    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity, x4.c_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ActivityRefreshTask) n((c6.y_2) scope,
                (x4.c_2) continuation)).q(t4.x_2.a);
    }

    @Override
    public final x4.c_2 n(Object value, x4.c_2 completion) {
        return new ActivityRefreshTask(activity, completion);
    }

    @Override
    public final Object q(Object result) {
        y4.a_2 coroutineSingletons = y4.a_2.COROUTINE_SUSPENDED;
        B2.b_2.P(result);
        activity.restartStatusJob();
        activity.startBackgroundSync();
        return t4.x_2.a;
    }
}
