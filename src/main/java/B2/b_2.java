package B2;

import java.util.List;

/**
 * Renamed static holder merged from several classes: P = kotlin.ResultKt.throwOnFailure,
 * y = CollectionsKt.listOf(element), O = CollectionsKt.shuffled, t = FirebaseRemoteConfig
 * getInstance.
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

    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig t() {
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    }
}
