package app.vpn;

public final class ConnectContinuation extends z4.c_2 {
    public Object stateA;
    public Object stateB;
    public kotlinx.coroutines.sync.Mutex collector;
    public int index;
    public Object result;
    public int flags;
    public final SupabaseManager owner;

    public ConnectContinuation(SupabaseManager owner, z4.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object response) {
        this.result = response;
        this.flags |= Integer.MIN_VALUE;
        return owner.validateSavedAccount(null, this);
    }
}
