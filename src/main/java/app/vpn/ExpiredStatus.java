/*
 * Immutable subscription status for a past expiry, holding the expiry time and whether it belongs
 * to an account. Equality and hashing use both fields. hashCode dereferences expiry and returns
 * expiry*31 plus 1231 or 1237 for isAccount true or false.
 */
package app.vpn;

import java.time.ZonedDateTime;

import J4.j;

public final class ExpiredStatus extends SubscriptionStatus {
    public final ZonedDateTime expiry;
    public final boolean isAccount;

    public ExpiredStatus(ZonedDateTime expiry, boolean isAccount) {
        this.expiry = expiry;
        this.isAccount = isAccount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExpiredStatus)) return false;
        ExpiredStatus expiredStatus = (ExpiredStatus) o;
        if (!j.a(this.expiry, expiredStatus.expiry)) return false;
        return this.isAccount == expiredStatus.isAccount;
    }

    @Override
    public final int hashCode() {
        int hash = this.expiry.hashCode() * 31;
        return Boolean.hashCode(this.isAccount) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Expired(expiry=");
        stringBuilder.append(this.expiry);
        stringBuilder.append(", isAccount=");
        stringBuilder.append(this.isAccount);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
