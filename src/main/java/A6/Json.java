package A6;

import kotlinx.serialization.DeserializationStrategy;

/**
 * Renamed kotlinx.serialization.json.Json: d is Json.Default, and b(string, deserializer) is
 * decodeFromString(deserializer, string).
 */
public final class Json {
    public static final Json d = new Json(kotlinx.serialization.json.Json.Default);

    public final kotlinx.serialization.json.Json json;

    public Json(kotlinx.serialization.json.Json json) {
        this.json = json;
    }

    public final Object b(String string, DeserializationStrategy deserializer) {
        return json.decodeFromString(deserializer, string);
    }
}
