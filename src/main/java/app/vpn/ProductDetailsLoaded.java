/*
 * Billing outcome carrying the product-detail list from a successful query; BillingResponseHandler
 * only builds it with a non-empty list. Equality and hashing delegate to the list, so two outcomes
 * whose lists hold equal elements in the same order are equal.
 */
package app.vpn;

import java.util.List;

import J4.j;

public final class ProductDetailsLoaded extends BillingOutcome {
    public final List productDetails;

    public ProductDetailsLoaded(List productDetails) {
        super();
        j.e("productDetails", productDetails);
        this.productDetails = productDetails;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDetailsLoaded)) return false;
        return j.a(this.productDetails, ((ProductDetailsLoaded) o).productDetails);
    }

    @Override
    public final int hashCode() {
        return this.productDetails.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ProductDetailsLoaded(productDetails=");
        stringBuilder.append(this.productDetails);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
