/*
 * kotlinx.serialization serializer for MirrorDomainConfig with one optional element,
 * mirror_domains, at index 0. serialize omits that element when it holds an empty list and the
 * format does not ask for defaults. deserialize loops over element indexes and records in a
 * bitmask whether index 0 was seen. It passes that mask to the MirrorDomainConfig constructor,
 * which substitutes an empty list when the bit is clear.
 */
package app.vpn;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;


public final class MirrorDomainConfigSerializer implements GeneratedSerializer<MirrorDomainConfig> {
    public static final MirrorDomainConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        INSTANCE = new MirrorDomainConfigSerializer();
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor(
                "com.quadarel.bs.MirrorDomainConfig", INSTANCE, 1);
        // true marks the element optional, so input without mirror_domains decodes without error.
        descriptorBuilder.addElement("mirror_domains", true);
        descriptor = descriptorBuilder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, MirrorDomainConfig value) {
        Intrinsics.checkNotNullParameter(value, "value");
        List mirrorDomains = value.mirrorDomains;
        SerialDescriptor descriptor = MirrorDomainConfigSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        KSerializer[] childSerializers = MirrorDomainConfig.childSerializers;
        // the default empty list is only written when the format asks for defaults
        if (!output.shouldEncodeElementDefault(descriptor, 0) && Intrinsics.areEqual(mirrorDomains, EmptyList.INSTANCE)) {
            output.endStructure(descriptor);
            return;
        }
        output.encodeSerializableElement(descriptor, 0, childSerializers[0], mirrorDomains);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        return new KSerializer[]{MirrorDomainConfig.childSerializers[0]};
    }

    @Override
    public final MirrorDomainConfig deserialize(Decoder decoder) {
        SerialDescriptor descriptor = MirrorDomainConfigSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        KSerializer[] childSerializers = MirrorDomainConfig.childSerializers;
        int decoding = 1;
        List mirrorDomains = null;
        int seen = 0;
        while (decoding != 0) {
            // decodeElementIndex returns -1 when the structure ends, which stops the loop. Index 0
            // may appear more than once, and each later read receives the previous list as its old
            // value.
            int index = input.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    // Only index 0 is declared, so any other index aborts decoding.
                    throw new UnknownFieldException(index);
                }
                mirrorDomains = (List) input.decodeSerializableElement(descriptor, 0, childSerializers[0], mirrorDomains);
                seen |= 0x1;
            } else {
                decoding = 0;
            }
        }
        input.endStructure(descriptor);
        return new MirrorDomainConfig(seen, mirrorDomains);
    }
}
