// Stand-in: com.android.installreferrer.api.InstallReferrerClient (its InstallReferrerClientImpl), the
// client ApplicationStartupTask creates and NetworkCallbacks2 answers. It extends the served abstract
// client. The served implementation binds the Play Store's referrer service, which is not here, so
// the referrer the store would supply comes from the system property "stub.installreferrer"; without it the
// store's service is unavailable (SERVICE_UNAVAILABLE). The answer reaches the listener on the main thread.
package referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * The details returned always carry a click timestamp of 0 and google_play_instant false. The
 * install-begin time is the package's first install time, or 0 when that lookup fails, whereas the
 * library reports the values the Play Store recorded. A setup that finds no referrer falls back to
 * the disconnected state, so startConnection may be called again.
 */
public final class StoreInstallReferrerClient extends InstallReferrerClient {
    public static final String REFERRER_PROPERTY = "stub.installreferrer";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    public StoreInstallReferrerClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        if (state == CONNECTED) {
            mainHandler.post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
            return;
        }
        if (state == CONNECTING) {
            mainHandler.post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR));
            return;
        }
        if (state == CLOSED) {
            mainHandler.post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR));
            return;
        }
        state = CONNECTING;
        mainHandler.post(() -> {
            if (referrer() == null) {
                state = DISCONNECTED;
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
                return;
            }
            state = CONNECTED;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        });
    }

    @Override
    public void endConnection() {
        state = CLOSED;
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!isReady()) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        String referrer = referrer();
        if (referrer == null) {
            throw new RemoteException("The install referrer is gone");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", referrer);
        bundle.putLong("referrer_click_timestamp_seconds", 0L);
        bundle.putLong("install_begin_timestamp_seconds", installTimeSeconds());
        bundle.putBoolean("google_play_instant", false);
        return new ReferrerDetails(bundle);
    }

    private static String referrer() {
        String value = System.getProperty(REFERRER_PROPERTY);
        return value == null || value.isEmpty() ? null : value;
    }

    private long installTimeSeconds() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime / 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }
}
