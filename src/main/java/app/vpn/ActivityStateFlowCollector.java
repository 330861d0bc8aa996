/*
 * Bridges a coroutine flow to a settings screen: each emitted value is cast to AuthState and
 * passed to owner.updateAccountState, and emit then completes at once with Unit.
 */
package app.vpn;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityStateFlowCollector implements FlowCollector {
    public final SettingsFragment owner;

    public ActivityStateFlowCollector(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        this.owner.updateAccountState((AuthState) value);
        return Unit.INSTANCE;
    }
}
