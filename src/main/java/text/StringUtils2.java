package text;

/**
 * Renamed name of kotlin.text.StringsKt.contains; forwards to Z5.m_2.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean hasText(String string, String other, boolean ignoreCase) {
        return Z5.m_2.M0(string, other, ignoreCase);
    }
}
