package common;

import java.util.List;

/**
 * The app's names for listOf(element) of kotlin.collections.CollectionsKt and throwOnFailure of
 * kotlin.ResultKt.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
