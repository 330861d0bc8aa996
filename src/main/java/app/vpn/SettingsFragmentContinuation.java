/*
 * Continuation for SettingsFragment.reloadSettings. Each resume stores the value in result, sets
 * the top bit of flags, and calls reloadSettings again with this object so it can continue from
 * where it paused.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsFragmentContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public final SettingsFragment owner;

    public SettingsFragmentContinuation(SettingsFragment owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object value) {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        return SettingsFragment.reloadSettings(this.owner, this);
    }
}
