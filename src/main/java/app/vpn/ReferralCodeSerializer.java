package app.vpn;

import kotlin.jvm.internal.Intrinsics;
import v6.KSerializer;
import x6.SerialDescriptor;
import y6.CompositeDecoder;
import y6.CompositeEncoder;
import y6.Decoder;
import y6.Encoder;
import z6.GeneratedSerializer;
import z6.PluginGeneratedSerialDescriptor;
import z6.StringSerializer;

/**
 * Serializer for ReferralCode with one required string element, "code", at index 0.
 */
public final class ReferralCodeSerializer implements GeneratedSerializer {
    public static final ReferralCodeSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ReferralCodeSerializer referralCodeSerializer = new ReferralCodeSerializer();
        INSTANCE = referralCodeSerializer;
        // The serial name and element name must match existing encoded data. Renaming either
        // breaks decoding of stored or received payloads.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quadarel.bs.ReferralCode", referralCodeSerializer, 1);
        pluginDescriptor.addElement("code", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ReferralCode referralCode = (ReferralCode) obj;
        Intrinsics.checkNotNullParameter(referralCode, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeStringElement(serialDescriptor, 0, referralCode.code);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        String code = null;
        int seen = 0;
        while (decoding) {
            // -1 is the decoder's end-of-structure marker (DECODE_DONE).
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                // Any index other than 0 is an unknown element and throws.
                if (index != 0) {
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                code = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                // seen is a bitmask of decoded elements, and bit 0 means "code" was present. If
                // the field never arrives, seen stays 0 and the ReferralCode constructor rejects
                // it.
                seen = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new ReferralCode(seen, code);
    }
}
