package app.collections;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Renamed name of kotlin.collections.CollectionsKt (joinToString, single).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return u4.k_2.A0(iterable, separator, prefix, postfix, transform, mask);
    }

    public static Object single(List list) {
        return kotlin.collections.CollectionsKt.single(list);
    }
}
