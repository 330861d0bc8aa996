package app.common;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.vpn.SettingsFragment;

/**
 * Runs when the whitelist notice is declined (kind 1): the transport spinner goes back to the
 * stored TransportMode, so nothing is saved.
 */
public final class SelectionCallback implements Function0 {
    public final ArrayList options;
    public final int kind;
    public final SettingsFragment fragment;

    public SelectionCallback(ArrayList options, int kind, SettingsFragment fragment) {
        this.options = options;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        int stored = this.options.indexOf(this.fragment.prefs.getTransportMode());
        this.fragment.transportSpinner.setSelection(Math.max(stored, 0));
        return kotlin.Unit.INSTANCE;
    }
}
