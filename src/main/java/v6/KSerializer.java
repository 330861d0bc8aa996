package v6;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * The app's name for kotlinx.serialization.KSerializer. a, b and d are getDescriptor, serialize and
 * deserialize under other names; an implementation overrides one name of each pair. The encoder
 * or decoder a real format passes in reaches b/d (or serialize/deserialize) as the y6 view
 * of itself.
 */
public interface KSerializer extends kotlinx.serialization.KSerializer<Object> {
    default x6.SerialDescriptor a() {
        return (x6.SerialDescriptor) getDescriptor();
    }

    @Override
    default kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return a();
    }

    default void b(y6.Encoder encoder, Object value) {
        serialize(encoder, value);
    }

    default void serialize(y6.Encoder encoder, Object value) {
        b(encoder, value);
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        serialize((y6.Encoder) y6.Adapters.encoder(encoder), value);
    }

    default Object d(y6.Decoder decoder) {
        return deserialize(decoder);
    }

    default Object deserialize(y6.Decoder decoder) {
        return d(decoder);
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return deserialize((y6.Decoder) y6.Adapters.decoder(decoder));
    }
}
