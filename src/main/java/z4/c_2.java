package z4;

import kotlin.coroutines.Continuation;

/**
 * Renamed name of kotlin.coroutines.jvm.internal.ContinuationImpl; the same as z4.ContinuationImpl.
 */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }
}
