/*
 * Immutable triple of an error-type state, a count of days left and an expiry date string, with
 * equality, hashing and text form over all three fields.
 */
package app.vpn;

import J4.j;

public final class BalanceInfo {
    public final VpnErrorType state;
    public final int daysLeft;
    public final String expiryDate;

    public BalanceInfo(VpnErrorType state, int daysLeft, String expiryDate) {
        this.state = state;
        this.daysLeft = daysLeft;
        this.expiryDate = expiryDate;
    }

    @Override
    public final boolean equals(Object value) {
        if (this == value) return true;
        if (!(value instanceof BalanceInfo)) return false;
        BalanceInfo self = (BalanceInfo) value;
        if (this.state != self.state) return false;
        if (this.daysLeft != self.daysLeft) return false;
        return j.a(this.expiryDate, self.expiryDate);
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences state and expiryDate, so both must be non-null to hash; the result
        // is (state*31 + daysLeft)*31 + expiryDate.
        int hash = this.state.hashCode() * 31;
        int hash2 = (Integer.hashCode(this.daysLeft) + hash) * 31;
        return this.expiryDate.hashCode() + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("BalanceInfo(state=");
        stringBuilder.append(this.state);
        stringBuilder.append(", daysLeft=");
        stringBuilder.append(this.daysLeft);
        stringBuilder.append(", expiryDate=");
        stringBuilder.append(this.expiryDate);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
