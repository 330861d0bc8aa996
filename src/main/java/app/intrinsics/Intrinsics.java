package app.intrinsics;

/**
 * Renamed name of kotlin.jvm.internal.Intrinsics; forwards to J4.Intrinsics, so checks take
 * (name, value).
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return J4.Intrinsics.areEqual(first, second);
    }

    public static void checkParameterNotNull(String paramName, Object value) {
        J4.Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        J4.Intrinsics.checkNotNullExpressionValue(expression, value);
    }
}
