package I4;

/**
 * A function taking three arguments.
 */
public interface d_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Applies the function to three arguments, in order, returning its result.
     */
    Object f(Object arg1, Object arg2, Object arg3);

    /**
     * kotlin.jvm.functions.Function3.invoke, named f here.
     */
    @Override
    default Object invoke(Object arg1, Object arg2, Object arg3) {
        return f(arg1, arg2, arg3);
    }
}
