/*
 * Converts ReferralResponse to and from any kotlinx.serialization format through one shared
 * instance and a two-element descriptor. serialize writes success at index 0 and message at index
 * 1. deserialize reads elements in whatever order the decoder reports them and records each one in
 * a bit mask. It then passes the mask to the ReferralResponse constructor, which rejects a missing
 * field. An element index other than 0 or 1 ends decoding with UnknownFieldException.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

public final class ReferralResponseSerializer implements GeneratedSerializer<ReferralResponse> {
    public static final ReferralResponseSerializer instance;
    private static final SerialDescriptor descriptor;

    static {
        ReferralResponseSerializer referralResponseSerializer = new ReferralResponseSerializer();
        instance = referralResponseSerializer;
        // The serial name sits in the com.quadarel.bs package rather than this one. Formats record
        // this name for the type, so changing it changes what they write and expect.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.quadarel.bs.ReferralResponse", referralResponseSerializer, 2);
        // false marks the element as not optional, so both elements must be present in the input.
        pluginGeneratedSerialDescriptor.addElement("success", false);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, ReferralResponse referralResponse) {
        Intrinsics.checkNotNullParameter(referralResponse, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        composite.encodeBooleanElement(serialDescriptor, 0, referralResponse.success);
        composite.encodeStringElement(serialDescriptor, 1, referralResponse.message);
        composite.endStructure(serialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer<?>[] childSerializers() {
        // The order matches the element indexes: Boolean for success at 0, String for message at
        // 1.
        return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public final ReferralResponse deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        boolean running = true;
        int seenMask = 0;
        boolean success = false;
        String message = null;
        while (running) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop. A field repeated in the input
            // overwrites the earlier value and sets the same bit again.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    success = composite.decodeBooleanElement(serialDescriptor, 0);
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    message = composite.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                }
            } else {
                running = false;
            }
        }
        composite.endStructure(serialDescriptor);
        // If only success was read, the mask is 1 and the constructor throws instead of building
        // an object with a null message.
        return new ReferralResponse(seenMask, message, success);
    }
}
