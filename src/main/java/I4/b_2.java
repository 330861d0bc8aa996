package I4;

/**
 * A function taking one argument.
 */
public interface b_2 extends t4.c_2 {
    /**
     * OkHttpClientInjector implements this, and there it always returns t4.x_2.a.
     */
    Object i(Object arg1);
}
