package app.vpn;

import kotlin.coroutines.Continuation;
import z4.ContinuationImpl;

public final class CContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public Object result;

    public CContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
        // Sets the sign bit to mark a resumed call, so resolveSessionUserId continues from the
        // saved label.
        return SupabaseManager.resolveSessionUserId(null, this);
    }
}
