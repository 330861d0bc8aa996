package A6

/**
 * Renamed kotlinx.serialization.json.JsonObject.
 */
typealias C_2 = kotlinx.serialization.json.JsonObject
