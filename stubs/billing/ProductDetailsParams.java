// Stand-in: com.android.billingclient.api.BillingFlowParams.ProductDetailsParams under the name
// billing.ProductDetailsParams (new ProductDetailsParams(builder) = builder.build()).
package billing;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(params.ParamsBuilder builder) {
        if (builder.productDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        this.productDetails = builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
