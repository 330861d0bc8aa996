package app.vpn;

import app.format.StringBuilderUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Status message holding the applied text. Equality and hashCode depend only on message, so two
 * instances with equal text are interchangeable.
 */
public final class AppliedMessage extends StatusMessage {
    public final String message;

    public AppliedMessage(String str) {
        super();
        // A null message is rejected here, and hashCode relies on that.
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppliedMessage) {
            if (Intrinsics.areEqual(this.message, ((AppliedMessage) obj).message)) {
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
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Applied(message="), this.message, ')');
    }
}
