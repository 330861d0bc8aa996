package I4;

/**
 * A function taking two arguments.
 */
public interface c_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Applies the function to two arguments and returns its result.
     */
    Object h(Object arg1, Object arg2);

    /**
     * kotlin.jvm.functions.Function2.invoke, named h here.
     */
    @Override
    default Object invoke(Object arg1, Object arg2) {
        return h(arg1, arg2);
    }
}
