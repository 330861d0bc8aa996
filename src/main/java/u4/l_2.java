package u4;

import java.util.List;

/**
 * Renamed name of kotlin.collections.ArraysKt.asList.
 */
public final class l_2 {
    private l_2() {
    }

    public static List c0(Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
