/*
 * Holds the suspended state of SupabaseManager.resolveSessionUserId: client, manager and result
 * survive a suspension, and invokeSuspend re-enters that method with this frame.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public Object result;

    public CContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return SupabaseManager.resolveSessionUserId(null, this);
    }
}
