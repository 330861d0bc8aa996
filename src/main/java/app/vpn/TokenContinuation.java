package app.vpn;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

/**
 * Keeps the locals of SupabaseManager.ensureClient across suspension. step and value record where
 * to resume.
 */
public final class TokenContinuation extends ContinuationImpl {
    public int labelBits;
    public Object owner;
    public List purchases;
    public Job tokenFlow;
    public String token;

    public Object value;
    public int step;

    /**
     * @param completion {@link Continuation} for the coroutine.
     */
    public TokenContinuation(final Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.value = result;
        // The top bit marks this frame as resuming, so ensureClient continues from step instead of
        // starting anew.
        this.labelBits |= Integer.MIN_VALUE;
        SupabaseManager instance = SupabaseManager.INSTANCE;
        return SupabaseManager.ensureClient(this);
    }
}
