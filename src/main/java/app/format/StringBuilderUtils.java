package app.format;

/**
 * R8 outline under another name; forwards to m0.a_2.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndBuild(StringBuilder builder, String text, char end) {
        return m0.a_2.n(builder, text, end);
    }
}
