/*
 * Gives callers the shared ReferralCodeSerializer instance for ReferralCode.
 */
package app.vpn;

import kotlinx.serialization.KSerializer;

public final class ReferralCodeCompanion {
    public final KSerializer<ReferralCode> serializer() {
        return ReferralCodeSerializer.INSTANCE;
    }
}
