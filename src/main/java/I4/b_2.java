package I4;

/**
 * A function taking one argument.
 */
public interface b_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Applies the function to one argument and returns its result.
     */
    Object i(Object arg1);

    /**
     * kotlin.jvm.functions.Function1.invoke, named i here.
     */
    @Override
    default Object invoke(Object arg1) {
        return i(arg1);
    }
}
