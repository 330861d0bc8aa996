package y6

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeDecoder, the same as y6.CompositeDecoder:
 * j is decodeSerializableElement.
 */
interface a_2 : CompositeDecoder {
    fun <T> j(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T =
        decodeSerializableElement(descriptor, index, deserializer, previousValue)
}
