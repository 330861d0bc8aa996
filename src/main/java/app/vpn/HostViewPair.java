/*
 * Pairs a server selection fragment with one view; both are fixed at construction.
 */
package app.vpn;

import android.view.View;

public final class HostViewPair {
    public final ServerSelectionFragment host;
    public final View view;

    public HostViewPair(ServerSelectionFragment host, View view) {
        this.host = host;
        this.view = view;
    }
}
