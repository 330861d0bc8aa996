package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * The app's copy of WorkManager's network-state tracker (NetworkStateTracker24). Its
 * default-network callback is NetworkCallbacks kind 1, which re-reads the state from
 * connectivityManager.
 */
public final class NetworkStateTracker extends ConstraintTracker<NetworkState> {
    public final ConnectivityManager connectivityManager;
    private final NetworkCallbacks callback = new NetworkCallbacks(1, this);

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkState readSystemState() {
        return NetworkStateTrackerKt.getActiveNetworkState(this.connectivityManager);
    }

    @Override
    public void startTracking() {
        this.connectivityManager.registerDefaultNetworkCallback(this.callback);
    }

    @Override
    public void stopTracking() {
        this.connectivityManager.unregisterNetworkCallback(this.callback);
    }
}
