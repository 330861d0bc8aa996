package app.result;

/**
 * Renamed name of kotlin.ResultKt.throwOnFailure; forwards to common.ResultUtils.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        common.ResultUtils.throwOnFailure(result);
    }
}
