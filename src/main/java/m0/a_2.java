package m0;

/**
 * String builder helper: appends a string and a closing char, then returns the builder's text.
 */
public final class a_2 {
    private a_2() {
    }

    public static String n(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
