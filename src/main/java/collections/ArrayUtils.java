package collections;

import java.util.List;

/**
 * The app's name for kotlin.collections.ArraysKt.asList; forwards to u4.l_2.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List asList(Object[] array) {
        return u4.l_2.c0(array);
    }
}
