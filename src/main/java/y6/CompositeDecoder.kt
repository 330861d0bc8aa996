package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeDecoder: q, m, w and a are decodeElementIndex,
 * decodeBooleanElement, decodeStringElement and endStructure.
 */
interface CompositeDecoder : kotlinx.serialization.encoding.CompositeDecoder {
    fun q(descriptor: SerialDescriptor): Int = decodeElementIndex(descriptor)

    fun m(descriptor: SerialDescriptor, index: Int): Boolean = decodeBooleanElement(descriptor, index)

    fun w(descriptor: SerialDescriptor, index: Int): String = decodeStringElement(descriptor, index)

    fun a(descriptor: SerialDescriptor) = endStructure(descriptor)
}
