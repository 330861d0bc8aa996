package app.vpn;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.quadarel.bs.TProxyService;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 watches the default underlay for a TProxyService target. Other kinds pass changes to an
 * O0.g_2 target.
 */
public final class NetworkCallbacks extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public NetworkCallbacks(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                TProxyService tProxyService = (TProxyService) this.target;
                Network previousNetwork = tProxyService.underlayNetwork;
                tProxyService.underlayNetwork = network;
                // The first onAvailable only records the network. Later calls report a change only
                // when the network differs from the previous one.
                if (tProxyService.underlayTracked && !network.equals(previousNetwork)) {
                    tProxyService.notifyNetworkChanged("default underlay changed: " + String.valueOf(network));
                }
                tProxyService.underlayTracked = true;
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
                int i = O0.h_2.a;
                // The capabilities are not passed on; the tracker recomputes from its own field f.
                networkCapabilities.toString();
                logger.getClass();
                O0.g_2 tracker = (O0.g_2) this.target;
                tracker.b(O0.h_2.a(tracker.f));
                return;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TProxyService tProxyService = (TProxyService) obj;
                // Losing a network other than the current underlay is ignored, so a late loss of
                // an old network does not clear the new one.
                if (network.equals(tProxyService.underlayNetwork)) {
                    tProxyService.underlayNetwork = null;
                    tProxyService.notifyNetworkChanged("default underlay lost: " + String.valueOf(network));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                androidx.work.Logger logger = androidx.work.Logger.get();
                int i2 = O0.h_2.a;
                logger.getClass();
                O0.g_2 tracker = (O0.g_2) obj;
                tracker.b(O0.h_2.a(tracker.f));
                return;
        }
    }
}
