// Stand-in: com.android.billingclient.api.BillingConfigResponseListener (callbacks.ResultCallback implements it).
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(billing.BillingResult billingResult, BillingConfig billingConfig);
}
