package z6;

/**
 * Renamed kotlinx.serialization.internal.GeneratedSerializer: c is the renamed childSerializers.
 */
public interface GeneratedSerializer extends v6.KSerializer, kotlinx.serialization.internal.GeneratedSerializer<Object> {
    default v6.KSerializer[] c() {
        return childSerializers();
    }

    @Override
    default v6.KSerializer[] childSerializers() {
        return c();
    }
}
