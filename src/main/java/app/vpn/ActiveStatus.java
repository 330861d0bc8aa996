/*
 * Immutable value describing a subscription that is still running: its expiry time, the days
 * remaining, whether it belongs to an account, and whether it came from a cache. Equality, hashing
 * and the text form all cover exactly these four fields. Two instances built from the same values
 * are therefore interchangeable as map keys or in state comparisons.
 */
package app.vpn;

import java.time.ZonedDateTime;

public final class ActiveStatus extends SubscriptionStatus {
    public final ZonedDateTime expiry;
    public final int daysLeft;
    public final boolean isAccount;
    public final boolean fromCache;

    public ActiveStatus(ZonedDateTime expiry, int daysLeft, boolean isAccount,
            boolean fromCache) {
        this.expiry = expiry;
        this.daysLeft = daysLeft;
        this.isAccount = isAccount;
        this.fromCache = fromCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActiveStatus)) return false;
        ActiveStatus activeStatus = (ActiveStatus) o;
        // expiry is dereferenced here and in hashCode, so a null expiry makes both throw
        // NullPointerException.
        if (!this.expiry.equals(activeStatus.expiry)) return false;
        if (this.daysLeft != activeStatus.daysLeft) return false;
        if (this.isAccount != activeStatus.isAccount) return false;
        return this.fromCache == activeStatus.fromCache;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: ((expiry*31 + daysLeft)*31 + isAccount)*31 + fromCache,
        // where Boolean.hashCode gives 1231 for true and 1237 for false.
        int hash = this.expiry.hashCode() * 31;
        int hash1 = (Integer.hashCode(this.daysLeft) + hash) * 31;
        int hash2 = (Boolean.hashCode(this.isAccount) + hash1) * 31;
        return Boolean.hashCode(this.fromCache) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Active(expiry=");
        stringBuilder.append(this.expiry);
        stringBuilder.append(", daysLeft=");
        stringBuilder.append(this.daysLeft);
        stringBuilder.append(", isAccount=");
        stringBuilder.append(this.isAccount);
        stringBuilder.append(", fromCache=");
        stringBuilder.append(this.fromCache);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
