package I4;

/**
 * A function taking three arguments.
 */
public interface d_2 extends t4.c_2 {
    /**
     * Applies the function to three arguments, in order, returning its result.
     */
    Object f(Object arg1, Object arg2, Object arg3);
}
