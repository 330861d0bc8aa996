package c6;

/**
 * Context element that is its own key.
 */
public final class y0_2 implements x4.f_2, x4.g_2 {
    /**
     * The single shared instance. Because getKey returns this, the element and its key are the
     * same object.
     */
    public static final y0_2 o = new y0_2();

    @Override
    public final x4.h_2 B(x4.h_2 context) {
        return w5.b_2.f(this, context);
    }

    @Override
    public final Object C(Object initial, I4.c_2 operation) {
        // Folds over one element: the operation gets the initial value and this element once.
        return operation.h(initial, this);
    }

    @Override
    public final x4.g_2 getKey() {
        return this;
    }

    @Override
    public final x4.f_2 h(x4.g_2 key) {
        return w5.b_2.c(this, key);
    }

    @Override
    public final x4.h_2 r(x4.g_2 key) {
        return w5.b_2.e(this, key);
    }
}
