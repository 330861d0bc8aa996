package I4;

/**
 * A function taking no arguments.
 */
public interface a_2 extends kotlin.jvm.functions.Function0 {
    /**
     * Calls the function and returns its result.
     */
    Object invoke();
}
