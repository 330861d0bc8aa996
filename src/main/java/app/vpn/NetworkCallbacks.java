/*
 * Network callback that sends ConnectivityManager events to a target object, chosen by kind. Kind
 * 0 keeps TProxyService.underlayNetwork in step with the current network and reports changes and
 * losses through notifyNetworkChanged. Kind 1 refreshes a NetworkStateTracker when capabilities
 * change, and every kind other than 0 refreshes it when a network is lost. Each event that a kind
 * does not handle falls through to the base NetworkCallback method.
 */
package app.vpn;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

import com.quadarel.bs.TProxyService;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 watches the default underlay for a TProxyService target. Other kinds pass changes to an
 * NetworkStateTracker target.
 */
public final class NetworkCallbacks extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    /**
     * target must be a TProxyService for kind 0 and a NetworkStateTracker for any other kind,
     * because every handler casts it without checking.
     */
    public NetworkCallbacks(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                TProxyService service = (TProxyService) this.target;
                Network previousNetwork = service.underlayNetwork;
                service.underlayNetwork = network;
                // The first onAvailable only records the network, because underlayTracked is still
                // false. Later calls report only when the network differs, so A then A reports
                // nothing, while A then B reports one change.
                if (service.underlayTracked && !network.equals(previousNetwork)) {
                    service.notifyNetworkChanged("default underlay changed: " + network);
                }
                service.underlayTracked = true;
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "capabilities");
                androidx.work.Logger logger = androidx.work.Logger.get();
                // The capabilities are not passed on; the tracker re-reads its own connectivityManager.
                logger.getClass();
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                tracker.setState(NetworkStateTrackerKt.getActiveNetworkState(tracker.connectivityManager));
                return;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                TProxyService service = (TProxyService) this.target;
                // A loss of any network other than the tracked underlay is ignored, so an old loss
                // event cannot clear a newer underlay.
                if (network.equals(service.underlayNetwork)) {
                    service.underlayNetwork = null;
                    service.notifyNetworkChanged("default underlay lost: " + network);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                androidx.work.Logger logger = androidx.work.Logger.get();
                logger.getClass();
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                // This is the same refresh as for capability changes: the lost network itself is
                // ignored, and the active network decides the new state.
                tracker.setState(NetworkStateTrackerKt.getActiveNetworkState(tracker.connectivityManager));
                return;
        }
    }
}
