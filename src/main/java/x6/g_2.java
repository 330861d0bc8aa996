package x6;

/**
 * Renamed kotlinx.serialization.descriptors.SerialDescriptor, the same as x6.SerialDescriptor.
 */
public interface g_2 extends SerialDescriptor {
}
