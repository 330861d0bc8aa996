package app.vpn;

import com.quadarel.bs.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Posted by DeferredTask(0) once an install referral code was stored: claims it on the live main
 * screen (MainActivity.checkVpnStatus, which shows the reward dialog or the rejection toast).
 */
public final class PendingReferralTask extends z4.i implements I4.c_2 {
    public final MainActivity activity;
    public int label;

    public PendingReferralTask(MainActivity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((PendingReferralTask) n(scope,
                (kotlin.coroutines.Continuation) continuation)).q(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation n(Object value, kotlin.coroutines.Continuation completion) {
        return new PendingReferralTask(activity, completion);
    }

    @Override
    public final Object q(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (MainActivity.Companion.checkVpnStatus(activity, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
