package x6;

/**
 * Renamed kotlinx.serialization.descriptors.SerialDescriptor (no renamed members).
 */
public interface SerialDescriptor extends kotlinx.serialization.descriptors.SerialDescriptor {
}
