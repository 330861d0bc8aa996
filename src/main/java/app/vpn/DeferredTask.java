/*
 * Runs one of several small jobs chosen by taskType, usually posted to a Handler. Type 0 starts
 * the pending-referral coroutine on the current main activity, and type 1 hands off to the proxy
 * service.
 */
package app.vpn;

import androidx.lifecycle.LifecycleOwnerKt;
import com.quadarel.bs.MainActivity;
import com.quadarel.bs.TProxyService;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeferredTask implements Runnable {
    public final int taskType;

    public DeferredTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                MainActivity mainActivity = MainActivity.instance;
                // With no live activity, type 0 does nothing. The coroutine runs in the activity's
                // lifecycle scope, so it is cancelled if the activity is destroyed.
                if (mainActivity != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingReferralTask(mainActivity, null));
                    break;
                }
                break;
            case 1:
                TProxyService.handleDeferredTask();
                break;
            case 2:
                throw null;
            default:
                // The empty upload-done runnable of AlarmManagerSchedulerBroadcastReceiver: nothing to do.
                break;
        }
    }
}
