package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.Decoder, the same as y6.Decoder.
 */
interface c_2 : Decoder {
    override fun beginStructure(descriptor: SerialDescriptor): a_2

    override fun c(descriptor: SerialDescriptor): a_2 = beginStructure(descriptor)
}
