// Stand-in: com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served). A small working Remote
// Config: defaults are put by GFVPNApplication.initServices from res/xml/remote_config_defaults, fetches
// read a local template file named by the system property "stub.remoteconfig.source" (no network; see
// fetch.FetchHandler), activate() activates the fetched values, getString(key) answers the active value
// or default, and the realtime listeners (internal.ConfigRealtimeHandler) are told of changed keys when
// that file changes. Fields executor, context, fetchedConfigsCache, activatedCache, defaultsCache,
// firebaseAbt, rolloutsStateSubscriptionsHandler, fetchHandler and realtimeHandler are the real class's
// private fields.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import app.vpn.DomainSyncTaskListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateFactory;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Context context;
    /** Background executor of the real class; here work runs on the calling thread. */
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultsCache;
    public final FirebaseABTesting firebaseAbt;
    public final RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler;
    public final fetch.FetchHandler fetchHandler;
    public final ConfigRealtimeHandler realtimeHandler;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.executor = executors.DirectExecutor.INSTANCE;
        this.fetchedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_firebase_fetch.json"));
        this.activatedCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_firebase_activate.json"));
        this.defaultsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_firebase_defaults.json"));
        this.firebaseAbt = new FirebaseABTesting();
        this.rolloutsStateSubscriptionsHandler = new RolloutsStateSubscriptionsHandler(new RolloutsStateFactory(), executor);
        this.fetchHandler = new fetch.FetchHandler(context, fetchedConfigsCache, executor);
        this.realtimeHandler = new ConfigRealtimeHandler(this);
    }

    /**
     * FirebaseRemoteConfig.getInstance(): one instance per application. A new Application (a new
     * process, or a new Robolectric test) gets a new instance and the old one stops its realtime watch.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("Remote Config needs a running Application");
        }
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.realtimeHandler.stop();
            }
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /**
     * activate(): makes the fetched values active when they are newer than the active ones. The step
     * after the activated cache is written (clear the fetched cache, update experiments and rollouts)
     * is the library continuation that the app carries in DomainSyncTaskListener.then(Task).
     */
    public Task<Boolean> activate() {
        Task<ConfigContainer> fetchedTask = fetchedConfigsCache.get();
        Task<ConfigContainer> activeTask = activatedCache.get();
        ConfigContainer fetched = fetchedTask.isSuccessful() ? fetchedTask.getResult() : null;
        if (fetched == null) {
            return Tasks.forResult(Boolean.FALSE);
        }
        ConfigContainer active = activeTask.isSuccessful() ? activeTask.getResult() : null;
        if (active != null && fetched.fetchTime <= active.fetchTime) {
            return Tasks.forResult(Boolean.FALSE);
        }
        return activatedCache.put(fetched).continueWith(executor, new DomainSyncTaskListener(this, 3));
    }

    /** getString(key): the active value, else the default, else "". */
    public String getString(String key) {
        String value = valueIn(activatedCache, key);
        if (value != null) {
            return value;
        }
        value = valueIn(defaultsCache, key);
        return value != null ? value : "";
    }

    private static String valueIn(ConfigCacheClient cache, String key) {
        Task<ConfigContainer> task = cache.get();
        if (!task.isSuccessful() || task.getResult() == null) {
            return null;
        }
        JSONObject configs = task.getResult().configs;
        return configs.has(key) ? configs.optString(key) : null;
    }

    /** Values of the active config, for the realtime watch to tell which keys changed. */
    public Map<String, String> activeValues() {
        Map<String, String> values = new HashMap<>();
        Task<ConfigContainer> task = activatedCache.get();
        if (task.isSuccessful() && task.getResult() != null) {
            JSONObject configs = task.getResult().configs;
            for (Iterator<String> it = configs.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, configs.optString(key));
            }
        }
        return values;
    }

    /** toExperimentInfoMaps: each experiment object becomes a map of its string values. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        if (experiments == null) {
            return maps;
        }
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = experiment.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }
}
