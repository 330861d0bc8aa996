package app.vpn;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ReferralCode {
    public static final ReferralCodeCompanion Companion = new ReferralCodeCompanion();
    public final String code;

    public ReferralCode(int seen, String code) {
        // seen is the bitmask from ReferralCodeSerializer, and bit 0 must be set, meaning "code"
        // was decoded. Otherwise throwMissingFieldException gets the mask and descriptor, and
        // construction never completes normally.
        if (1 == (seen & 1)) {
            this.code = code;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ReferralCodeSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, ((ReferralCode) obj).code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return "ReferralCode(code=" + this.code + ')';
    }
}
