package app.vpn;

import kotlin.jvm.internal.Intrinsics;
import z6.GeneratedSerializer;
import z6.PluginGeneratedSerialDescriptor;
import z6.BooleanSerializer;
import z6.StringSerializer;
import x6.SerialDescriptor;
import y6.Encoder;
import y6.CompositeEncoder;
import y6.Decoder;
import y6.CompositeDecoder;
import v6.KSerializer;
import kotlinx.serialization.UnknownFieldException;

/**
 * Two fields, both required: "success" at index 0 and "message" at index 1.
 */
public final class ReferralResponseSerializer implements GeneratedSerializer {
    public static final ReferralResponseSerializer instance;
    private static final SerialDescriptor descriptor;

    static {
        ReferralResponseSerializer referralResponseSerializer = new ReferralResponseSerializer();
        instance = referralResponseSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.quadarel.bs.ReferralResponse", referralResponseSerializer, 2);
        pluginGeneratedSerialDescriptor.l("success", false);
        pluginGeneratedSerialDescriptor.l("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // v6.KSerializer
    public final SerialDescriptor a() {
        return descriptor;
    }

    @Override // v6.KSerializer
    public final void b(Encoder encoder, Object value) {
        ReferralResponse referralResponse = (ReferralResponse) value;
        Intrinsics.checkNotNullParameter(referralResponse, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.c(serialDescriptor);
        composite.D(serialDescriptor, 0, referralResponse.success);
        composite.E(serialDescriptor, 1, referralResponse.message);
        composite.a(serialDescriptor);
    }

    @Override // z6.GeneratedSerializer
    public final KSerializer[] c() {
        return new KSerializer[]{BooleanSerializer.a, StringSerializer.a};
    }

    @Override // v6.KSerializer
    public final Object d(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.c(serialDescriptor);
        boolean running = true;
        // Bit 1 marks success as read and bit 2 marks message. The ReferralResponse constructor
        // rejects any mask other than both bits set.
        int seenMask = 0;
        boolean success = false;
        String message = null;
        while (running) {
            // -1 ends the object. Any index other than 0 or 1 throws UnknownFieldException.
            int index = composite.q(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    success = composite.m(serialDescriptor, 0);
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    message = composite.w(serialDescriptor, 1);
                    seenMask |= 2;
                }
            } else {
                running = false;
            }
        }
        composite.a(serialDescriptor);
        return new ReferralResponse(seenMask, message, success);
    }
}
