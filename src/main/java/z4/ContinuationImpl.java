package z4;

import kotlin.coroutines.Continuation;

/**
 * Renamed name of kotlin.coroutines.jvm.internal.ContinuationImpl, the frame of a suspend function.
 * q is the renamed invokeSuspend: a frame overrides either one.
 */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }

    public Object q(Object result) throws Exception {
        throw new IllegalStateException(getClass().getName() + " overrides neither q nor invokeSuspend");
    }

    @Override
    protected Object invokeSuspend(Object result) {
        try {
            return q(result);
        } catch (Exception e) {
            // Kotlin has no checked exceptions: what q throws propagates unchanged.
            return ContinuationImpl.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
