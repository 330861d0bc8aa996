package x6;

/**
 * The app's name for kotlinx.serialization.descriptors.SerialDescriptor.
 */
public interface SerialDescriptor extends kotlinx.serialization.descriptors.SerialDescriptor {
}
