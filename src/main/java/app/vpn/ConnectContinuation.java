/*
 * Continuation object for SupabaseManager.validateSavedAccount. Resuming stores the result, sets
 * the sign bit of label, and calls that method again with a null first argument and this object.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public Object stateA;
    public Object stateB;
    public kotlinx.coroutines.sync.Mutex mutex;
    public int index;
    public Object result;
    public int label;
    public final SupabaseManager owner;

    public ConnectContinuation(SupabaseManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.validateSavedAccount(null, this);
    }
}
