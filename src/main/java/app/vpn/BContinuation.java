/*
 * Holds the suspended state of SupabaseManager.restoreSession: client, manager and result survive
 * a suspension, and invokeSuspend re-enters restoreSession with this frame instead of real
 * arguments.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public Object result;

    public BContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return SupabaseManager.restoreSession(null, null, this);
    }
}
