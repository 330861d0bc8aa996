/*
 * Static pass-throughs: each method hands its arguments, in the same order, to the J4.Intrinsics
 * method whose name starts the same way. areEqual returns that method's result unchanged.
 */
package lang;

/**
 * The app's name for kotlin.jvm.internal.Intrinsics; forwards to J4.Intrinsics, so checks take
 * (name, value).
 */
public final class Intrinsics {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return J4.Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        J4.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullValue(String expression, Object value) {
        J4.Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void throwUninitializedProperty(String propertyName) {
        J4.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
