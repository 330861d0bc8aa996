package c6;

/**
 * Its only method, c(), supplies the scope's kotlin.coroutines.CoroutineContext.
 */
public interface y_2 extends kotlinx.coroutines.CoroutineScope {
    default kotlin.coroutines.CoroutineContext c() {
        return getCoroutineContext();
    }
}
