package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Resume state for withClientRetry: callback, error and index are kept across suspensions.
 */
public final class SuspendStateMachine2 extends ContinuationImpl {
    public Function2 callback;
    public Exception error;
    public int index;
    public Object result;
    public int label;
    public SupabaseManager service;
    public final SupabaseManager owner;

    public SuspendStateMachine2(SupabaseManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set and the result stored before withClientRetry is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.withClientRetry(null, this);
    }
}
