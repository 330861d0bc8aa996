package app.functional;

/**
 * Renamed name of kotlin.jvm.functions.Function0, the same as I4.a_2.
 */
public interface NoArgFunction extends I4.a_2 {
}
