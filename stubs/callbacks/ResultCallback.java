// Stand-in: the BillingConfigResponseListener that BillingManager.submitQuery builds (callbacks.ResultCallback,
// kind 4): hands the billing country, or null when there is none, to the app's callback.
package callbacks;

import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements BillingConfigResponseListener {
    public final int kind;
    private final Function1<Object, Object> callback;

    @SuppressWarnings("unchecked")
    public ResultCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /** A result without a config (failure, timeout). */
    public void onResult(billing.BillingResult result) {
        onBillingConfigResponse(result, null);
    }

    @Override
    public void onBillingConfigResponse(billing.BillingResult result, BillingConfig config) {
        String country = result.responseCode == billing.BillingResult.OK && config != null ? config.getCountryCode() : null;
        callback.invoke(country);
    }
}
