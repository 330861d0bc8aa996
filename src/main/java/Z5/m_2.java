package Z5;

/**
 * Renamed name of kotlin.text.StringsKt (its Strings part).
 */
public final class m_2 {
    private m_2() {
    }

    /** contains */
    public static boolean M0(CharSequence string, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(string, other, ignoreCase);
    }
}
