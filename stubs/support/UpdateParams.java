// Stand-in: com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams under the name
// support.UpdateParams (kind 6 = the empty default: no old purchase token, no replacement mode).
package support;

public final class UpdateParams {
    public final int kind;
    public String oldPurchaseToken;
    public int replacementMode;

    public UpdateParams(int kind) {
        this.kind = kind;
    }
}
