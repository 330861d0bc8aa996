package y6

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The app's name for kotlinx.serialization.encoding.CompositeEncoder: E and a are encodeStringElement and
 * endStructure.
 */
interface CompositeEncoder : kotlinx.serialization.encoding.CompositeEncoder {
    fun E(descriptor: SerialDescriptor, index: Int, value: String) = encodeStringElement(descriptor, index, value)

    fun a(descriptor: SerialDescriptor) = endStructure(descriptor)
}
