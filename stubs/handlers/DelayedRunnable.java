// Stand-in: the Runnable that BillingManager.submitQueryWhenReady posts 3 s later (handlers.DelayedRunnable,
// kind 5): asks again once the client may be ready.
package handlers;

public final class DelayedRunnable implements Runnable {
    private final app.vpn.BillingManager manager;
    private final int kind;
    private final app.vpn.CallbackFunction callback;

    public DelayedRunnable(app.vpn.BillingManager manager, int kind, app.vpn.CallbackFunction callback) {
        this.manager = manager;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.submitQueryWhenReady(callback);
    }
}
