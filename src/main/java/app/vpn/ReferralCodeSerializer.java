/*
 * kotlinx.serialization serializer for ReferralCode, which is described as a structure with one
 * required string element named code. serialize writes that element at index 0. deserialize reads
 * elements until the decoder reports the end, records in a bitmask which elements it saw, and
 * passes the mask to the ReferralCode constructor, which rejects input that has no code.
 */
package app.vpn;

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
import kotlinx.serialization.internal.StringSerializer;

public final class ReferralCodeSerializer implements GeneratedSerializer<ReferralCode> {
    public static final ReferralCodeSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ReferralCodeSerializer referralCodeSerializer = new ReferralCodeSerializer();
        INSTANCE = referralCodeSerializer;
        // The serial name and a single element are set up once in this static block, and the
        // serializer and descriptor are shared.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quadarel.bs.ReferralCode", referralCodeSerializer, 1);
        // false marks code as not optional, so its absence is an error.
        pluginDescriptor.addElement("code", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ReferralCode referralCode) {
        Intrinsics.checkNotNullParameter(referralCode, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeStringElement(serialDescriptor, 0, referralCode.code);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final ReferralCode deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        String code = null;
        int seen = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's end-of-structure signal, CompositeDecoder.DECODE_DONE.
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    // Any index other than 0 is one the descriptor does not define.
                    throw new UnknownFieldException(index);
                }
                code = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                // Bit 0 records that code arrived; a repeated key overwrites code and leaves the
                // mask at 1.
                seen = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new ReferralCode(seen, code);
    }
}
