/*
 * Listener for realtime Remote Config updates whose payload type depends on mode. In mode 0 the
 * payload is the FirebaseRemoteConfig: an update naming either domain key activates the new values
 * and chains a DomainSyncTaskListener, while errors are ignored. In other modes the payload is a
 * ConfigRealtimeHttpClient: errors disable its realtime connection and are passed on, while
 * updates are ignored.
 */
package app.vpn;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.HashSet;

public final class DomainUpdateHolder implements ConfigUpdateListener {
    /**
     * Cast to FirebaseRemoteConfig in mode 0 and to ConfigRealtimeHttpClient otherwise, so a
     * payload of the wrong type throws ClassCastException on the first callback that uses it.
     */
    public final Object payload;
    public final int mode;

    public DomainUpdateHolder(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Mode 0 ignores errors. Otherwise handler.isRealtimeDisabled is set under the handler's lock.
     */
    public final void onError(FirebaseRemoteConfigException error) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ConfigRealtimeHttpClient handler = (ConfigRealtimeHttpClient) this.payload;
                synchronized (handler) {
                    handler.isRealtimeDisabled = true;
                }
                handler.propagateErrors(error);
                return;
        }
    }

    public final void onUpdate(ConfigUpdate configUpdate) {
        switch (this.mode) {
            case 0:
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.payload;
                HashSet updatedKeys = configUpdate.updatedKeys;
                // Each key triggers its own remoteConfig.activate() call, so an update naming both keys
                // starts two.
                if (updatedKeys.contains("supabase_production_domains")) {
                    // Listener mode 1 handles the production key, and mode 2 handles the mirror
                    // key.
                    remoteConfig.activate().addOnCompleteListener(new DomainSyncTaskListener(remoteConfig, 1));
                }
                if (updatedKeys.contains("mirror_domains")) {
                    remoteConfig.activate().addOnCompleteListener(new DomainSyncTaskListener(remoteConfig, 2));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void onCompletedResult(FirebaseRemoteConfigException error) {
    }

    private final void onLookupEvent(ConfigUpdate configUpdate) {
    }
}
