/*
 * Runnable acting on the service of a StartTunnelTask: modes 0 and 2 call scheduleReconnect, while
 * mode 1 and any value from 3 up call stopService. The task's service field is read when run
 * executes, not at construction.
 */
package app.vpn;

public final class VpnReconnectRunnable implements Runnable {
    public final int mode;
    public final StartTunnelTask task;

    public VpnReconnectRunnable(StartTunnelTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.task.service.scheduleReconnect();
                return;
            case 1:
                this.task.service.stopService();
                return;
            case 2:
                this.task.service.scheduleReconnect();
                return;
            default:
                this.task.service.stopService();
                return;
        }
    }
}
