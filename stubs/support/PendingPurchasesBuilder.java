// Stand-in: com.android.billingclient.api.PendingPurchasesParams under the name
// support.PendingPurchasesBuilder (kind 6 = newBuilder().enableOneTimeProducts().build()).
package support;

public final class PendingPurchasesBuilder {
    public final int kind;
    public final boolean oneTimeProducts;

    public PendingPurchasesBuilder(int kind) {
        this.kind = kind;
        this.oneTimeProducts = true;
    }
}
