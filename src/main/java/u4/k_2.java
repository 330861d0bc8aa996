package u4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The app's name for kotlin.collections.CollectionsKt; each method forwards to the real one.
 */
public final class k_2 {
    private k_2() {
    }

    /** firstOrNull */
    public static Object w0(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
