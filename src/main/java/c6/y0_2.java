/*
 * A coroutine context element that is also its own key, held as the one shared instance in o.
 * plus, get and minusKey use the library's default element behaviour, so lookups by o match this
 * element and removals by o drop it.
 */
package c6;

/**
 * Context element that is its own key.
 */
public final class y0_2 implements kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext.Key<y0_2> {
    public static final y0_2 o = new y0_2();

    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        // Being one element, the context folds in a single step: operation runs once on the
        // initial value and this.
        return operation.invoke(initial, this);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Key getKey() {
        // Returning this keeps key and element identical, which get and minusKey compare against.
        return this;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
