/*
 * Continuation object for SupabaseManager.connectClient, keeping url and client as fields. On
 * resume it stores the result, sets the sign bit of label, and calls connectClient again with a
 * null first argument and itself.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public String url;
    public io.github.jan.supabase.SupabaseClient client;
    public Object result;
    public int label;
    public final SupabaseManager owner;

    public SessionContinuation(SupabaseManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.connectClient(null, this);
    }
}
