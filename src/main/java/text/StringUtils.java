package text;

/**
 * The app's name for kotlin.text.StringsKt.endsWith; forwards to Z5.t_2.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean hasText(String string, String suffix, boolean ignoreCase) {
        return Z5.t_2.B0(string, suffix, ignoreCase);
    }
}
