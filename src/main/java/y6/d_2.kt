package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.Encoder, the same as y6.Encoder.
 */
interface d_2 : Encoder {
    override fun beginStructure(descriptor: SerialDescriptor): b_2

    override fun c(descriptor: SerialDescriptor): b_2 = beginStructure(descriptor)
}
