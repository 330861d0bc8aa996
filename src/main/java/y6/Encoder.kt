package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.Encoder: c is beginStructure.
 * y6.Adapters.encoder gives this view of a real encoder.
 */
interface Encoder : kotlinx.serialization.encoding.Encoder {
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun c(descriptor: SerialDescriptor): CompositeEncoder = beginStructure(descriptor)
}
