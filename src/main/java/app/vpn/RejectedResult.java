/*
 * A StatusMessage variant carrying a non-null message text. Two instances are equal exactly when
 * their messages are equal, and hashCode and toString use only the message.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class RejectedResult extends StatusMessage {
    public final String message;

    public RejectedResult(String message) {
        // A null message throws here, so message is never null afterwards.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RejectedResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, ((RejectedResult) obj).message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Rejected(message=" + this.message + ')';
    }
}
