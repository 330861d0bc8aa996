// Stand-in: the alternative-billing variant of BillingClientImpl under the name billing.ServiceBillingClient
// (chosen by BillingManager when builder.usesService()); the stand-in store treats it like billing.BillingClient.
package billing;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class ServiceBillingClient extends BillingClient {
    public ServiceBillingClient(support.PendingPurchasesBuilder pendingPurchases, Context context, PurchasesUpdatedListener listener, BillingClientBuilder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public ServiceBillingClient(support.PendingPurchasesBuilder pendingPurchases, Context context, BillingClientBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
