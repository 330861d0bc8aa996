/*
 * Exposes the shared ReferralResponseSerializer instance for encoding and decoding
 * ReferralResponse.
 */
package app.vpn;

import kotlinx.serialization.KSerializer;

public final class ReferralResponseCompanion {
    public final KSerializer<ReferralResponse> serializer() {
        return ReferralResponseSerializer.instance;
    }
}
