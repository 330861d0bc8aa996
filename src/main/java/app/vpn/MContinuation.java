/*
 * Suspended-state frame for SupabaseManager.verifySession. Unlike the other frames, it keeps the
 * owning manager, so invokeSuspend resumes verifySession on that instance with a null argument.
 */
package app.vpn;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public final SupabaseManager owner;
    public Object result;

    public MContinuation(SupabaseManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.verifySession(null, this);
    }
}
