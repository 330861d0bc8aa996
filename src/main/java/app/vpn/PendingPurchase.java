/*
 * Billing outcome for a purchase that has not yet completed, pairing the Purchase with its
 * duration in days.
 */
package app.vpn;

import com.android.billingclient.api.Purchase;

import J4.j;

public final class PendingPurchase extends BillingOutcome {
    public final Purchase purchase;
    public final int days;

    public PendingPurchase(Purchase purchase, int days) {
        this.purchase = purchase;
        this.days = days;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PendingPurchase)) return false;
        PendingPurchase pendingPurchase = (PendingPurchase) o;
        if (!j.a(this.purchase, pendingPurchase.purchase)) return false;
        return this.days == pendingPurchase.days;
    }

    @Override
    public final int hashCode() {
        // The hash is the hash of purchase.a times 31, plus days.
        int hash = this.purchase.a.hashCode() * 31;
        return Integer.hashCode(this.days) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Pending(purchase=");
        stringBuilder.append(this.purchase);
        stringBuilder.append(", days=");
        stringBuilder.append(this.days);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
