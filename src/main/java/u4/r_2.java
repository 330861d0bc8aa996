package u4;

/**
 * Renamed name of kotlin.collections.EmptyList: o is the real EmptyList.INSTANCE.
 */
public final class r_2 {
    public static final kotlin.collections.EmptyList o = kotlin.collections.EmptyList.INSTANCE;

    private r_2() {
    }
}
