package app.text;

import kotlin.text.StringsKt;

/**
 * Renamed name of kotlin.text.StringsKt (compareTo, equals and regionMatches on String).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** compareTo(other, ignoreCase = true) */
    public static int compareStrings(String string, String other) {
        return StringsKt.compareTo(string, other, true);
    }

    /** equals(other, ignoreCase = true) */
    public static boolean textEquals(String string, String other) {
        return StringsKt.equals(string, other, true);
    }

    /** string.regionMatches(thisOffset, other, otherOffset, length, ignoreCase) */
    public static boolean regionMatches(int thisOffset, int otherOffset, int length, String string,
            String other, boolean ignoreCase) {
        return StringsKt.regionMatches(string, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
