// Stand-in: com.android.billingclient.api.UnfetchedProduct under the renamed name W0.l_2 (b = productId).
package W0;

public final class l_2 {
    public final String b;
    public final String productType;

    public l_2(String productId, String productType) {
        this.b = productId;
        this.productType = productType;
    }
}
