package z6;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * Renamed kotlinx.serialization.internal.ArrayListSerializer: forwards to a real
 * ArrayListSerializer of element. kind only told merged collection serializers apart.
 */
public final class d_2 implements v6.a_2 {
    private final ArrayListSerializer list;

    public d_2(kotlinx.serialization.KSerializer element, int kind) {
        this.list = new ArrayListSerializer(element);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return list.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        list.serialize(encoder, value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return list.deserialize(decoder);
    }
}
