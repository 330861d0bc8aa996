// Stand-in: com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler (rc.realtimeHandler in
// GFVPNApplication.kt): listeners = the set of ConfigUpdateListeners, beginRealtime() starts the client.
// Realtime updates come from ConfigRealtimeHttpClient, which watches the local template file instead of
// the realtime stream.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashSet;

public final class ConfigRealtimeHandler {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();
    private final ConfigRealtimeHttpClient client;

    public ConfigRealtimeHandler(FirebaseRemoteConfig remoteConfig) {
        this.client = new ConfigRealtimeHttpClient(remoteConfig, listeners);
    }

    /** beginRealtime(): starts the watch once there is a listener (callers hold this lock). */
    public synchronized ConfigRealtimeHttpClient beginRealtime() {
        if (!listeners.isEmpty()) {
            client.start();
        }
        return client;
    }

    public void stop() {
        synchronized (client) {
            client.isRealtimeDisabled = true;
        }
    }
}
