package A6;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * Renamed kotlinx.serialization.json.JsonObjectBuilder: holds a real builder (filled through
 * I0.t_2.H); a() is build().
 */
public final class D_2 {
    public final JsonObjectBuilder builder = new JsonObjectBuilder();

    public final JsonObject a() {
        return builder.build();
    }
}
