package app.vpn;

import com.quadarel.bs.MainActivity;

import z4.ContinuationImpl;

/**
 * Resume state for claimPendingReferral; activity, key and service hold values kept across the
 * suspension.
 */
public final class SuspendStateMachine extends ContinuationImpl {
    public MainActivity activity;
    public String key;
    public Object result;
    public int stateFlags;
    public final SessionManager owner;
    public SessionManager service;

    public SuspendStateMachine(SessionManager owner, ContinuationImpl c) {
        super(c);
        this.owner = owner;
    }

    @Override // z4.ContinuationImpl
    public final Object q(Object obj) {
        this.result = obj;
        // The sign bit of stateFlags is set and the result stored before claimPendingReferral is
        // re-entered with this object.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.claimPendingReferral(null, null, this);
    }
}
