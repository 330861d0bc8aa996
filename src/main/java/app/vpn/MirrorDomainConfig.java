/*
 * Serializable configuration holding a list of mirror domain strings, read and written through
 * MirrorDomainConfigSerializer, which the Companion hands out. The shared childSerializers array
 * supplies the list-of-strings serializer to both directions. The constructor's bitmask fills in
 * an empty list when the field was absent from the input.
 */
package app.vpn;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;


@kotlinx.serialization.Serializable
public final class MirrorDomainConfig {
    public static final MirrorDomainConfigCompanion Companion;
    /**
     * Index 0 matches the mirror_domains element, and the serializer reads this array rather than
     * building its own.
     */
    public static final KSerializer[] childSerializers;
    public final List mirrorDomains;

    static {
        Companion = new MirrorDomainConfigCompanion();
        childSerializers = new KSerializer[]{new ArrayListSerializer(StringSerializer.INSTANCE)};
    }

    public MirrorDomainConfig(int seen, List mirrorDomains) {
        // bit 0 of seen tells whether mirror_domains was present
        if ((seen & 1) == 0) {
            // Example: decoding an object without mirror_domains gives seen 0 and a null list,
            // which is replaced here by EmptyList; an object with mirror_domains sets bit 0 and
            // keeps the decoded list.
            mirrorDomains = EmptyList.INSTANCE;
        }
        this.mirrorDomains = mirrorDomains;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MirrorDomainConfig)) return false;
        MirrorDomainConfig mirrorDomainConfig = (MirrorDomainConfig) o;
        return Intrinsics.areEqual(this.mirrorDomains, mirrorDomainConfig.mirrorDomains);
    }

    @Override
    public final int hashCode() {
        return this.mirrorDomains.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MirrorDomainConfig(mirror_domains=");
        stringBuilder.append(this.mirrorDomains);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
