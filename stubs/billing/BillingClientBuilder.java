// Stand-in: com.android.billingclient.api.BillingClient.Builder under the name billing.BillingClientBuilder
// (purchasesListener = setListener, pendingPurchases = enablePendingPurchases; usesService() tells whether
// alternative billing only was asked for, which picks billing.ServiceBillingClient).
package billing;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class BillingClientBuilder {
    public final Context context;
    public PurchasesUpdatedListener purchasesListener;
    public support.PendingPurchasesBuilder pendingPurchases;
    public boolean enabled;
    public boolean alternativeBillingOnly;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public boolean usesService() {
        return alternativeBillingOnly;
    }
}
