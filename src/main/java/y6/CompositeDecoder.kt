package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeDecoder: q, w and a are decodeElementIndex,
 * decodeStringElement and endStructure.
 */
interface CompositeDecoder : kotlinx.serialization.encoding.CompositeDecoder {
    fun q(descriptor: SerialDescriptor): Int = decodeElementIndex(descriptor)

    fun w(descriptor: SerialDescriptor, index: Int): String = decodeStringElement(descriptor, index)

    fun a(descriptor: SerialDescriptor) = endStructure(descriptor)
}
