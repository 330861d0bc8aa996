/*
 * Gives Kotlin's null and equality checks short static names: each method passes its arguments
 * unchanged to the matching J4.Intrinsics method, which reorders them for Kotlin, so a failing
 * check throws from Kotlin's Intrinsics.
 */
package J4;

/**
 * The app's name for kotlin.jvm.internal.Intrinsics; forwards to J4.Intrinsics, so checks take
 * (name, value).
 */
public final class j {
    private j() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void e(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void l(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
