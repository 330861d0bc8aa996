package c6;

/**
 * Callback that takes a kotlinx.coroutines.internal.Segment target and an int index.
 */
public interface z0_2 extends kotlinx.coroutines.Waiter {
    default void a(kotlinx.coroutines.internal.Segment<?> target, int index) {
        invokeOnCancellation(target, index);
    }
}
