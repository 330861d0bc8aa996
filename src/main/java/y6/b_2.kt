package y6

/**
 * The app's name for kotlinx.serialization.encoding.CompositeEncoder, the same as y6.CompositeEncoder.
 */
interface b_2 : CompositeEncoder
