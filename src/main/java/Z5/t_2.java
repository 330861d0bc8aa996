package Z5;

import kotlin.text.StringsKt;

/**
 * The app's name for kotlin.text.StringsKt (its StringsJVM part).
 */
public final class t_2 {
    private t_2() {
    }

    /** endsWith */
    public static boolean B0(String string, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(string, suffix, ignoreCase);
    }

    /** startsWith */
    public static boolean J0(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }

    /** equals(other, ignoreCase = true) */
    public static boolean C0(String string, String other) {
        return StringsKt.equals(string, other, true);
    }

    /** replace(oldValue, newValue) */
    public static String H0(String string, String oldValue, String newValue) {
        return StringsKt.replace(string, oldValue, newValue, false);
    }
}
