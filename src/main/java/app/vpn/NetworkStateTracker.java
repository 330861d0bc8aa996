package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * WorkManager's network-state tracker (NetworkStateTracker24) as the app names it: f is its
 * ConnectivityManager and b(state) is setState. Its default-network callback is
 * NetworkCallbacks kind 1, which re-reads the state from f.
 */
public final class NetworkStateTracker extends ConstraintTracker<NetworkState> {
    public final ConnectivityManager f;
    private final NetworkCallbacks callback = new NetworkCallbacks(1, this);

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.f = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** setState(state) */
    public final void b(Object state) {
        setState((NetworkState) state);
    }

    @Override
    public NetworkState readSystemState() {
        return O0.h_2.a(this.f);
    }

    @Override
    public void startTracking() {
        this.f.registerDefaultNetworkCallback(this.callback);
    }

    @Override
    public void stopTracking() {
        this.f.unregisterNetworkCallback(this.callback);
    }
}
