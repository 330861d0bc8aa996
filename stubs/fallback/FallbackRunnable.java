// Stand-in: the library timeout Runnable of getBillingConfigAsync (fallback.FallbackRunnable, kind 5):
// tells the listener the request timed out.
package fallback;

public final class FallbackRunnable implements Runnable {
    private final billing.BillingClient client;
    private final callbacks.ResultCallback callback;
    private final int kind;
    private final boolean flag;

    public FallbackRunnable(billing.BillingClient client, callbacks.ResultCallback callback, int kind, boolean flag) {
        this.client = client;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        billing.BillingResult result = new billing.BillingResult(billing.BillingResult.SERVICE_TIMEOUT, "Timeout communicating with service.");
        client.logResult(24, 13, result);
        callback.onResult(result);
    }
}
