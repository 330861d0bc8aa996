/*
 * Billing outcome that carries only a human-readable message. Two errors are equal exactly when
 * their messages are equal, and the hash is the message's own hash.
 */
package app.vpn;

import J4.j;

public final class ErrorOutcome extends BillingOutcome {
    public final String message;

    public ErrorOutcome(String message) {
        super();
        j.e("message", message);
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorOutcome)) return false;
        return j.a(this.message, ((ErrorOutcome) o).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Error(message=");
        stringBuilder.append(this.message);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
