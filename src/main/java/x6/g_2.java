package x6;

/**
 * The app's name for kotlinx.serialization.descriptors.SerialDescriptor, the same as x6.SerialDescriptor.
 */
public interface g_2 extends SerialDescriptor {
}
