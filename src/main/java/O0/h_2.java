package O0;

import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

/**
 * The app's name for WorkManager's NetworkStateTrackerKt: a(manager) is getActiveNetworkState.
 * The field a is only read to load the class (where the tracker's log tag lives).
 */
public final class h_2 {
    public static int a;

    private h_2() {
    }

    public static NetworkState a(ConnectivityManager connectivityManager) {
        return NetworkStateTrackerKt.getActiveNetworkState(connectivityManager);
    }
}
