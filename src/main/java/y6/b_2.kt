package y6

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeEncoder, the same as y6.CompositeEncoder:
 * u is encodeSerializableElement and B is shouldEncodeElementDefault for element 0 (the callers'
 * only element).
 */
interface b_2 : CompositeEncoder {
    fun <T> u(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) =
        encodeSerializableElement(descriptor, index, serializer, value)

    @OptIn(ExperimentalSerializationApi::class)
    fun B(descriptor: SerialDescriptor): Boolean = shouldEncodeElementDefault(descriptor, 0)
}
