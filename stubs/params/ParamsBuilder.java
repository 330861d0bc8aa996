// Stand-in: com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder under the name
// params.ParamsBuilder (kind 6 is the R8 merge tag; productDetails, offerToken = the setters).
package params;

public final class ParamsBuilder {
    public final int kind;
    public billing.ProductDetails productDetails;
    public String offerToken;

    public ParamsBuilder(int kind) {
        this.kind = kind;
    }
}
