package z6;

/**
 * Renamed kotlinx.serialization.internal.StringSerializer, the same object as z6.p0_2.a.
 */
public final class StringSerializer {
    public static final p0_2 INSTANCE = p0_2.a;
    public static final p0_2 a = p0_2.a;

    private StringSerializer() {
    }
}
