package format;

/**
 * String builder helper (int overload): appends a number and a closing char, then returns the builder's text.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String appendAndClose(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
