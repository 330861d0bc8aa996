package app.vpn;

import android.view.View;

/**
 * Carries a fragment and a view together. Both are fixed at construction.
 */
public final class HostViewPair {
    public final ServerSelectionFragment host;
    public final View view;

    public HostViewPair(ServerSelectionFragment serverSelectionFragment, View view) {
        this.host = serverSelectionFragment;
        this.view = view;
    }
}
