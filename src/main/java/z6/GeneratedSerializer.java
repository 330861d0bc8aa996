package z6;

/**
 * The app's name for kotlinx.serialization.internal.GeneratedSerializer: c is childSerializers.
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
