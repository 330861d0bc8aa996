// Stand-in: com.android.billingclient.api.PurchasesUpdatedListener (Play Billing needs the store; see
// billing.BillingClient). BillingResponseHandler carries onPurchasesUpdated(W0.g_2, List).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(W0.g_2 billingResult, List purchases);
}
