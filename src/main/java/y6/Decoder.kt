package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.Decoder: c is beginStructure.
 * y6.Adapters.decoder gives this view of a real decoder.
 */
interface Decoder : kotlinx.serialization.encoding.Decoder {
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

    fun c(descriptor: SerialDescriptor): CompositeDecoder = beginStructure(descriptor)
}
