package B2;

import java.util.List;

/**
 * Renamed static holder merged from several classes: P = kotlin.ResultKt.throwOnFailure,
 * y = CollectionsKt.listOf(element), O = CollectionsKt.shuffled, t = FirebaseRemoteConfig
 * getInstance (the same as remote.ResultUtils.instance()).
 */
public final class b_2 {
    private b_2() {
    }

    public static void P(Object result) {
        common.ResultUtils.throwOnFailure(result);
    }

    public static List y(Object element) {
        return common.ResultUtils.listOf(element);
    }

    public static List O(Iterable iterable) {
        return kotlin.collections.CollectionsKt.shuffled(iterable);
    }

    public static d3.b_2 t() {
        return remote.ResultUtils.instance();
    }
}
