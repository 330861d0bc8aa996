package app.vpn;

import java.util.List;

/** The purchases the store already holds for this user. */
public final class PurchasesLoaded extends BillingOutcome {
    public final List purchases;

    public PurchasesLoaded(List purchases) {
        this.purchases = purchases;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PurchasesLoaded && purchases.equals(((PurchasesLoaded) o).purchases);
    }

    @Override
    public int hashCode() {
        return purchases.hashCode();
    }

    @Override
    public String toString() {
        return "PurchasesLoaded(purchases=" + purchases + ')';
    }
}
