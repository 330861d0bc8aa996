// Stand-in: com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler (rc.realtimeHandler in
// GFVPNApplication.kt): o = the set of ConfigUpdateListeners, r() = beginRealtime(). Realtime updates come
// from e3.m_2, which watches the local template file instead of the realtime stream.
package e3;

import java.util.LinkedHashSet;

public final class ConfigRealtimeHandler {
    public final LinkedHashSet<Object> o = new LinkedHashSet<>();
    private final m_2 client;

    public ConfigRealtimeHandler(d3.b_2 remoteConfig) {
        this.client = new m_2(remoteConfig, o);
    }

    /** beginRealtime(): starts the watch once there is a listener (callers hold this lock). */
    public synchronized m_2 r() {
        if (!o.isEmpty()) {
            client.start();
        }
        return client;
    }

    public void stop() {
        synchronized (client) {
            client.d = true;
        }
    }
}
