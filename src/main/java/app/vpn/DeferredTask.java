package app.vpn;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.TProxyService;

public final class DeferredTask implements Runnable {
    public final int taskType;

    public DeferredTask(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // With no live MainActivity the task does nothing.
                MainActivity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    app.ctx.A_2.t(androidx.lifecycle.Q_2.e(mainActivity), null, new PendingReferralTask(mainActivity, null), 3);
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
