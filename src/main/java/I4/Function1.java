package I4;

/**
 * Renamed name of kotlin.jvm.functions.Function1, the same as I4.b_2 (i is the renamed invoke).
 */
public interface Function1 extends b_2 {
}
