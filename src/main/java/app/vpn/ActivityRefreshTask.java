/*
 * Coroutine body that asks the given MainActivity to restart its status job and then to start
 * background sync. invoke builds a fresh copy bound to the supplied continuation through create
 * and runs it at once with Unit.
 */
package app.vpn;

import com.quadarel.bs.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActivityRefreshTask) create((CoroutineScope) scope,
                (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ActivityRefreshTask(activity, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, so neither activity call runs after an
        // error; the status job is always restarted before sync starts.
        ResultKt.throwOnFailure(result);
        activity.restartStatusJob();
        activity.startBackgroundSync();
        return Unit.INSTANCE;
    }
}
