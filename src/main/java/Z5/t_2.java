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

    /** replace(oldValue, newValue) */
    public static String H0(String string, String oldValue, String newValue) {
        return StringsKt.replace(string, oldValue, newValue, false);
    }
}
