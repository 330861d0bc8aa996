package app.vpn;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

/**
 * Keeps the locals of SupabaseManager.ensureClient across suspension. label and result record where
 * to resume.
 */
public final class TokenContinuation extends ContinuationImpl {
    public int label;
    public Object owner;
    public List purchases;
    public Job tokenFlow;
    public String token;

    public Object result;
    public int step;

    /**
     * @param completion {@link Continuation} for the coroutine.
     */
    public TokenContinuation(final Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit marks this frame as resuming, so ensureClient continues from step instead of
        // starting anew.
        this.label |= Integer.MIN_VALUE;
        return SupabaseManager.ensureClient(this);
    }
}
