package t4;

/**
 * Renamed name of kotlin.Unit: a is the real Unit.INSTANCE.
 */
public final class x_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private x_2() {
    }
}
