package app.vpn;

public final class SettingsFragmentContinuation extends z4.c_2 {
    public Object result;
    public int flags;
    public final SettingsFragment owner;

    public SettingsFragmentContinuation(SettingsFragment settingsFragment, z4.c_2 continuation) {
        super(continuation);
        this.owner = settingsFragment;
    }

    /**
     * Called with the resumed value. Stores it in result, sets the flag bit, and re-enters
     * reloadSettings with this object.
     */
    @Override
    public final Object q(Object value) {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        return SettingsFragment.reloadSettings(this.owner, this);
    }
}
