package collections;

import java.util.Map;

import kotlin.Pair;

/**
 * The app's name for kotlin.collections.MapsKt.mapOf(vararg pairs); keeps the pairs' order.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(Pair[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
}
