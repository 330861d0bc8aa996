package I0;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementBuildersKt;

/**
 * Renamed kotlinx.serialization.json.JsonElementBuildersKt: H is put(key, string value).
 */
public final class t_2 {
    private t_2() {
    }

    public static JsonElement H(A6.D_2 builder, String key, String value) {
        return JsonElementBuildersKt.put(builder.builder, key, value);
    }
}
