package app.vpn;

import kotlin.coroutines.Continuation;
import z4.ContinuationImpl;

public final class BContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public Object result;

    public BContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark a resumed call, so restoreSession continues from the saved
        // label.
        this.label |= Integer.MIN_VALUE;
        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
        return SupabaseManager.restoreSession(null, null, this);
    }
}
