package O0;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.vpn.NetworkCallbacks;

/**
 * WorkManager's network-state tracker (NetworkStateTracker24) as the app names it: f is its
 * ConnectivityManager and b(state) is setState. Its default-network callback is
 * NetworkCallbacks kind 1, which re-reads the state from f.
 */
public final class g_2 extends ConstraintTracker<NetworkState> {
    public final ConnectivityManager f;
    private final NetworkCallbacks callback = new NetworkCallbacks(1, this);

    public g_2(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.f = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** setState(state) */
    public final void b(Object state) {
        setState((NetworkState) state);
    }

    @Override
    public NetworkState readSystemState() {
        return h_2.a(this.f);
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
