/*
 * Status message that carries one non-null text; two instances are equal exactly when their texts
 * are equal, and hashCode and toString come from that text alone.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class AppliedMessage extends StatusMessage {
    public final String message;

    public AppliedMessage(String message) {
        super();
        // Throws at construction on a null message, so equals and hashCode can use the field
        // without null checks.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AppliedMessage) {
            if (Intrinsics.areEqual(this.message, ((AppliedMessage) other).message)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Applied(message=" + this.message + ')';
    }
}
