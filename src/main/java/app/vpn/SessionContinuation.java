package app.vpn;

public final class SessionContinuation extends z4.c_2 {
    public String sessionId;
    public io.github.jan.supabase.SupabaseClient sessionKey;
    public Object collector;
    public int index;
    public final SupabaseManager owner;

    public SessionContinuation(SupabaseManager owner, z4.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object response) {
        this.collector = response;
        this.index |= Integer.MIN_VALUE;
        return owner.connectClient(null, this);
    }
}
