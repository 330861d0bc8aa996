/*
 * A billing outcome that carries a completed purchase and the days of access it grants. Equality
 * is by value over both fields.
 */
package app.vpn;

import com.android.billingclient.api.Purchase;

import format.StringUtil;
import lang.Intrinsics;

public final class PurchaseSuccess extends BillingOutcome {
    public final Purchase purchase;
    public final int days;

    public PurchaseSuccess(Purchase purchase, int i) {
        this.purchase = purchase;
        this.days = i;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PurchaseSuccess)) {
            return false;
        }
        PurchaseSuccess purchaseSuccess = (PurchaseSuccess) object;
        if (!Intrinsics.areEqual(this.purchase, purchaseSuccess.purchase)) return false;
        return this.days == purchaseSuccess.days;
    }

    @Override
    public final int hashCode() {
        // Adds days to 31 times the hash of the purchase's a field. For example, with days 30 the
        // result is that product plus 30.
        return Integer.hashCode(this.days) + (this.purchase.a.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringUtil.appendAndClose(new StringBuilder("Success(purchase=").append(this.purchase).append(", days="), this.days, ')');
    }
}
