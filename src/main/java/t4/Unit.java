package t4;

/**
 * Renamed name of kotlin.Unit (CallbackFunction reads a); a is the real Unit.INSTANCE.
 */
public final class Unit {
    public static final kotlin.Unit a = x_2.a;

    private Unit() {
    }
}
