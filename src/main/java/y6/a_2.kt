package y6

/**
 * The app's name for kotlinx.serialization.encoding.CompositeDecoder, the same as y6.CompositeDecoder.
 */
interface a_2 : CompositeDecoder
