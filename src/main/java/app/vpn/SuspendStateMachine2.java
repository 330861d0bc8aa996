package app.vpn;

import I4.Function2;
import z4.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume state for withClientRetry: callback, error and index are kept across suspensions.
 */
public final class SuspendStateMachine2 extends ContinuationImpl {
    public Function2 callback;
    public Exception error;
    public int index;
    public Object result;
    public int stateFlags;
    public SupabaseManager service;
    public final SupabaseManager owner;

    public SuspendStateMachine2(SupabaseManager supabaseManager, Continuation continuation) {
        super(continuation);
        this.owner = supabaseManager;
    }

    @Override // z4.ContinuationImpl
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit of stateFlags is set and the result stored before withClientRetry is
        // re-entered with this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.withClientRetry(null, this);
    }
}
