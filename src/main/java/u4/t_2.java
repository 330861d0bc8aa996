package u4;

/**
 * Renamed name of kotlin.collections.EmptySet: o is the real EmptySet.INSTANCE.
 */
public final class t_2 {
    public static final kotlin.collections.EmptySet o = kotlin.collections.EmptySet.INSTANCE;

    private t_2() {
    }
}
