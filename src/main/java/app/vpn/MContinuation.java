package app.vpn;

import z4.ContinuationImpl;

public final class MContinuation extends ContinuationImpl {
    public io.github.jan.supabase.SupabaseClient client;
    public int label;
    public SupabaseManager manager;
    public final SupabaseManager owner;
    public Object result;

    public MContinuation(SupabaseManager supabaseManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = supabaseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so verifySession continues from the saved
        // label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.verifySession(null, this);
    }
}
