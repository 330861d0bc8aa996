/*
 * A single shared instance, a, hands the descriptor, serialize and deserialize straight to the
 * library's StringSerializer.INSTANCE, so strings can go wherever a v6.a_2 is wanted. Because
 * serialize casts value to String, any non-string value fails with ClassCastException before
 * anything is written.
 */
package z6;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * The app's name for kotlinx.serialization.internal.StringSerializer: a forwards to the real
 * StringSerializer.INSTANCE.
 */
public final class p0_2 implements v6.a_2 {
    public static final p0_2 a = new p0_2();

    private p0_2() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return kotlinx.serialization.internal.StringSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        kotlinx.serialization.internal.StringSerializer.INSTANCE.serialize(encoder, (String) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return kotlinx.serialization.internal.StringSerializer.INSTANCE.deserialize(decoder);
    }
}
