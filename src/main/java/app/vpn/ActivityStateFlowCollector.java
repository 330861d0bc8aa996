package app.vpn;

import kotlin.Unit;

public final class ActivityStateFlowCollector implements f6.f_2 {
    public final SettingsFragment owner;

    public ActivityStateFlowCollector(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // f6.f_2
    public final Object a(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each emitted value must be an AuthState, or the cast throws.
        this.owner.updateAccountState((AuthState) obj);
        return Unit.INSTANCE;
    }
}
