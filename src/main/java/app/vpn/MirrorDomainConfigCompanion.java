/*
 * Hands out the single MirrorDomainConfigSerializer instance as the serializer for
 * MirrorDomainConfig.
 */
package app.vpn;

import kotlinx.serialization.KSerializer;

public final class MirrorDomainConfigCompanion {
    public final KSerializer<MirrorDomainConfig> serializer() {
        return MirrorDomainConfigSerializer.INSTANCE;
    }
}
