// Stand-in: com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient. Instead of the realtime
// stream it watches the local template file named by "stub.remoteconfig.source" (checked every
// "stub.remoteconfig.poll_ms" milliseconds, default 2000). When the file's template version changes it
// fetches, and tells every listener which keys now differ from the active values; errors go to the
// listeners' onError.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * A key counts as changed here only when its value differs or it was added or removed; the library
 * also counts changed personalization or rollout metadata.
 */
public final class ConfigRealtimeHttpClient {
    public boolean isRealtimeDisabled;
    private final FirebaseRemoteConfig remoteConfig;
    private final Set<Object> listeners;
    private Thread watcher;

    ConfigRealtimeHttpClient(FirebaseRemoteConfig remoteConfig, Set<Object> listeners) {
        this.remoteConfig = remoteConfig;
        this.listeners = listeners;
    }

    synchronized void start() {
        if (watcher != null || isRealtimeDisabled || fetch.FetchHandler.sourceFile() == null) {
            return;
        }
        long interval = Long.getLong("stub.remoteconfig.poll_ms", 2000L);
        watcher = new Thread(() -> {
            while (!isDisabled()) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
                if (!isDisabled()) {
                    checkForUpdate();
                }
            }
        }, "remote-config-realtime");
        watcher.setDaemon(true);
        watcher.start();
    }

    private synchronized boolean isDisabled() {
        return isRealtimeDisabled;
    }

    private void checkForUpdate() {
        fetch.FetchHandler handler = remoteConfig.fetchHandler;
        try {
            long version = fetch.FetchHandler.versionOf(fetch.FetchHandler.readTemplate());
            if (version == handler.metadata.lastTemplateVersion()) {
                return;
            }
            Map<String, String> active = remoteConfig.activeValues();
            JSONObject fetched = handler.fetchFromSource().configs;
            Set<String> changed = new HashSet<>();
            for (Iterator<String> it = fetched.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!Objects.equals(active.get(key), fetched.optString(key))) {
                    changed.add(key);
                }
            }
            for (String key : active.keySet()) {
                if (!fetched.has(key)) {
                    changed.add(key);
                }
            }
            if (!changed.isEmpty()) {
                for (Object listener : snapshot()) {
                    ((ConfigUpdateListener) listener).onUpdate(new ConfigUpdate(changed));
                }
            }
        } catch (FirebaseRemoteConfigException e) {
            // A failure reaches every listener's onError on each poll while polling goes on; the
            // library retries with backoff before reporting.
            propagateErrors(e);
        } catch (Exception e) {
            propagateErrors(new FirebaseRemoteConfigException("Realtime update failed: " + e.getMessage(), e));
        }
    }

    private List<Object> snapshot() {
        synchronized (remoteConfig.realtimeHandler) {
            return new ArrayList<>(listeners);
        }
    }

    /** propagateErrors: every listener's onError. */
    public void propagateErrors(FirebaseRemoteConfigException error) {
        for (Object listener : snapshot()) {
            ((ConfigUpdateListener) listener).onError(error);
        }
    }
}
