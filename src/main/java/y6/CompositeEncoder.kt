package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeEncoder: D, E and a are encodeBooleanElement,
 * encodeStringElement and endStructure.
 */
interface CompositeEncoder : kotlinx.serialization.encoding.CompositeEncoder {
    fun D(descriptor: SerialDescriptor, index: Int, value: Boolean) = encodeBooleanElement(descriptor, index, value)

    fun E(descriptor: SerialDescriptor, index: Int, value: String) = encodeStringElement(descriptor, index, value)

    fun a(descriptor: SerialDescriptor) = endStructure(descriptor)
}
