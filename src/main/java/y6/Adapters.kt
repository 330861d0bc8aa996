package y6

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder as RealCompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder as RealCompositeEncoder
import kotlinx.serialization.encoding.Decoder as RealDecoder
import kotlinx.serialization.encoding.Encoder as RealEncoder

/**
 * Gives the views (y6.d_2, y6.c_2) of the encoders and decoders a real format such as Json
 * hands to a serializer. Every call goes to the real object.
 */
object Adapters {
    @JvmStatic
    fun encoder(encoder: RealEncoder): d_2 = encoder as? d_2 ?: EncoderView(encoder)

    @JvmStatic
    fun decoder(decoder: RealDecoder): c_2 = decoder as? c_2 ?: DecoderView(decoder)
}

private class EncoderView(private val encoder: RealEncoder) : d_2, RealEncoder by encoder {
    override fun beginStructure(descriptor: SerialDescriptor): b_2 =
        CompositeEncoderView(encoder.beginStructure(descriptor))
}

private class CompositeEncoderView(encoder: RealCompositeEncoder) : b_2, RealCompositeEncoder by encoder

private class DecoderView(private val decoder: RealDecoder) : c_2, RealDecoder by decoder {
    override fun beginStructure(descriptor: SerialDescriptor): a_2 =
        CompositeDecoderView(decoder.beginStructure(descriptor))
}

private class CompositeDecoderView(decoder: RealCompositeDecoder) : a_2, RealCompositeDecoder by decoder
