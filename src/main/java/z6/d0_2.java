package z6;

/**
 * The app's name for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor, the same as
 * z6.PluginGeneratedSerialDescriptor.
 */
public final class d0_2 extends PluginGeneratedSerialDescriptor implements x6.g_2 {
    public d0_2(String serialName, kotlinx.serialization.internal.GeneratedSerializer generatedSerializer,
            int elementsCount) {
        super(serialName, generatedSerializer, elementsCount);
    }
}
