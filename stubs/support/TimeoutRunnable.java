// Stand-in: the library task of getBillingConfigAsync (support.TimeoutRunnable, submitted by
// BillingManager.submitQuery with a 30 s limit): asks the store for the billing config and hands it to the
// listener on the main thread.
package support;

import java.util.concurrent.Callable;

public final class TimeoutRunnable implements Callable<Object> {
    private final billing.BillingClient client;
    private final callbacks.ResultCallback callback;

    public TimeoutRunnable(billing.BillingClient client, callbacks.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object call() {
        if (!client.isReady()) {
            billing.BillingResult result = client.unavailableResult();
            client.mainHandler.post(() -> callback.onBillingConfigResponse(result, null));
            return null;
        }
        com.android.billingclient.api.BillingConfig config = client.billingConfig();
        client.mainHandler.post(() -> callback.onBillingConfigResponse(new billing.BillingResult(billing.BillingResult.OK, ""), config));
        return null;
    }
}
