package m0;

/**
 * R8 outline under another name; forwards to m0.a_2.
 */
public final class Strings {
    private Strings() {
    }

    public static String appendAndBuild(StringBuilder builder, String text, char end) {
        return a_2.n(builder, text, end);
    }
}
