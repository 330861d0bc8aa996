package u4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's name for kotlin.collections.CollectionsKt; each method forwards to the real one.
 */
public final class k_2 {
    private k_2() {
    }

    /** toMutableList, into an ArrayList. */
    public static ArrayList W0(Collection collection) {
        return (ArrayList) CollectionsKt.toCollection(collection, new ArrayList(collection.size()));
    }

    /** firstOrNull */
    public static Object w0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** toSet */
    public static Set Z0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /**
     * joinToString with defaults: bit 1, 2 and 5 of mask stand for a default prefix, postfix and
     * transform.
     */
    public static String A0(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    /** toCollection of nothing into destination, which comes back unchanged. */
    public static Collection Y0(Collection destination) {
        return CollectionsKt.toCollection(CollectionsKt.emptyList(), destination);
    }

    /** toList */
    public static List V0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList */
    public static List X0(Iterable iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    /** take */
    public static List T0(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** plus */
    public static List H0(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** minus */
    public static List E0(Iterable iterable, Object element) {
        return CollectionsKt.minus(iterable, element);
    }
}
