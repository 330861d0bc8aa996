/*
 * Reads and writes SupabaseDomainConfig as a JSON object with the single key "supabase_urls". The
 * companion's serializer() hands out the one serializer object. Deserializing walks the element
 * indices the decoder reports, keeps the last list decoded, and records in a bit mask whether the
 * key was present. Both values go to the SupabaseDomainConfig constructor. So
 * {"supabase_urls":["a","b"]} gives mask 1 and [a, b], and {} gives mask 0 and null.
 */
package app.vpn

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

class SupabaseDomainConfigCompanion {
    fun serializer(): KSerializer<SupabaseDomainConfig> = SupabaseDomainConfigSerializer
}

/** {"supabase_urls": [String]}; a missing list reads as empty (bit 0 of the seen mask). */
object SupabaseDomainConfigSerializer : KSerializer<SupabaseDomainConfig> {
    private val urls = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.vpn.SupabaseDomainConfig") {
        element("supabase_urls", urls.descriptor, isOptional = true)
    }

    /**
     * The list is written even though the descriptor marks it optional, so output always carries
     * the key.
     */
    override fun serialize(encoder: Encoder, value: SupabaseDomainConfig) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, urls, value.supabaseUrls)
    }

    override fun deserialize(decoder: Decoder): SupabaseDomainConfig = decoder.decodeStructure(descriptor) {
        var seen = 0
        var list: List<String>? = null
        while (true) {
            // Index 0 is the only declared element, so any other index the decoder returns is
            // rejected rather than skipped.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // The earlier list is passed as the old value, so a repeated key is decoded
                    // with the previous result available.
                    list = decodeSerializableElement(descriptor, 0, urls, list)
                    seen = seen or 1
                }
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        SupabaseDomainConfig(seen, list)
    }
}
