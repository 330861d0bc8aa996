package v6;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * The app's name for kotlinx.serialization.KSerializer, the same as v6.KSerializer, with the y6.d_2 / y6.c_2
 * views for b and d.
 */
public interface a_2 extends KSerializer {
    @Override
    default x6.g_2 a() {
        return (x6.g_2) getDescriptor();
    }

    default void b(y6.d_2 encoder, Object value) {
        serialize((Encoder) encoder, value);
    }

    default Object d(y6.c_2 decoder) {
        return deserialize((Decoder) decoder);
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        b(y6.Adapters.encoder(encoder), value);
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return d(y6.Adapters.decoder(decoder));
    }
}
