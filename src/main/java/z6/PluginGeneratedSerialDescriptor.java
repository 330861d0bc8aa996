/*
 * Extends kotlinx.serialization's PluginGeneratedSerialDescriptor so that the same object is also
 * an x6.SerialDescriptor. l is addElement, which gives each added name the next element index, so
 * the order of calls sets the indices.
 */
package z6;

/**
 * The app's name for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor: l is
 * addElement.
 */
public class PluginGeneratedSerialDescriptor extends kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
        implements x6.SerialDescriptor {
    public PluginGeneratedSerialDescriptor(String serialName,
            kotlinx.serialization.internal.GeneratedSerializer generatedSerializer, int elementsCount) {
        super(serialName, generatedSerializer, elementsCount);
    }

    public final void l(String name, boolean isOptional) {
        addElement(name, isOptional);
    }
}
