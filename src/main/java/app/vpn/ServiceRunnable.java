/*
 * Runnable that calls one of two static TProxyService entry points on its service: mode 0 runs
 * runScheduledTask, and any other mode runs runQueuedTask.
 */
package app.vpn;

import com.quadarel.bs.TProxyService;

public final class ServiceRunnable implements Runnable {
    public final int mode;
    public final TProxyService service;

    public ServiceRunnable(TProxyService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                TProxyService.runScheduledTask(this.service);
                return;
            default:
                TProxyService.runQueuedTask(this.service);
                return;
        }
    }
}
