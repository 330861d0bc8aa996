package app.vpn;

import com.quadarel.bs.MainActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for claimPendingReferral; activity, key and service hold values kept across the
 * suspension.
 */
public final class SuspendStateMachine extends ContinuationImpl {
    public MainActivity activity;
    public String key;
    public Object result;
    public int label;
    public final SessionManager owner;
    public SessionManager service;

    public SuspendStateMachine(SessionManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set and the result stored before claimPendingReferral is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.claimPendingReferral(null, null, this);
    }
}
