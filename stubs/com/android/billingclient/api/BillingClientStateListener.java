// Stand-in: com.android.billingclient.api.BillingClientStateListener (setup.SetupListener implements it).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(billing.BillingResult billingResult);

    void onBillingServiceDisconnected();
}
