package I4;

/**
 * A function taking two arguments.
 */
public interface c_2 extends t4.c_2 {
    /**
     * Applies the function to two arguments and returns its result.
     */
    Object h(Object arg1, Object arg2);
}
