package I4;

/**
 * A function taking one argument.
 */
public interface b_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * OkHttpClientInjector implements this, and there it always returns t4.x_2.a.
     */
    Object i(Object arg1);

    /**
     * kotlin.jvm.functions.Function1.invoke, renamed i here.
     */
    @Override
    default Object invoke(Object arg1) {
        return i(arg1);
    }
}
