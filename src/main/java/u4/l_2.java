package u4;

import java.util.List;

/**
 * The app's name for kotlin.collections.ArraysKt.asList.
 */
public final class l_2 {
    private l_2() {
    }

    public static List c0(Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
