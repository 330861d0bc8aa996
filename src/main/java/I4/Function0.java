package I4;

/**
 * Renamed name of kotlin.jvm.functions.Function0, the same as I4.a_2: Kotlin lambdas passed where
 * it is expected become I4.a_2 objects too.
 */
public interface Function0 extends a_2 {
}
