package app.text;

import kotlin.text.StringsKt;

/**
 * Renamed name of kotlin.text.StringsKt (indexOfAny, indexOf and regionMatchesImpl on
 * CharSequence).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int indexOfAnyChar(CharSequence string, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(string, chars, startIndex, ignoreCase);
    }

    /** indexOf with defaults: bit 2 of mask stands for the default ignoreCase (false). */
    public static int indexOfString(CharSequence string, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(string, other, startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean regionMatchesSequence(CharSequence string, int thisOffset, CharSequence other,
            int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatchesImpl(string, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
