/*
 * Serializable reply to a referral request, carrying a success flag and a message;
 * ReferralResponseSerializer decodes it. The constructor receives a bit mask of the fields the
 * decoder saw and refuses to build an object when either field is missing.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ReferralResponse {
    public static final ReferralResponseCompanion Companion = new ReferralResponseCompanion();
    public final boolean success;
    public final String message;

    public ReferralResponse(int seenMask, String message, boolean success) {
        // Bit 1 marks success and bit 2 marks message, and both are required. A mask of 1 (message
        // absent) throws the serializer's missing-field exception.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, ReferralResponseSerializer.instance.getDescriptor());
            throw null;
        }
        this.success = success;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReferralResponse)) {
            return false;
        }
        ReferralResponse referralResponse = (ReferralResponse) other;
        return this.success == referralResponse.success && Intrinsics.areEqual(this.message, referralResponse.message);
    }

    public final int hashCode() {
        // message is hashed directly; a successful decode always sets it, because bit 2 is only
        // set after a string was read.
        return this.message.hashCode() + (Boolean.hashCode(this.success) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReferralResponse(success=");
        sb.append(this.success);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }
}
