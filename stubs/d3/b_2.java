// Stand-in: com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served) under the renamed name
// d3.b_2 (remote.ResultUtils.instance() and B2.b_2.t() answer it). A small working Remote Config:
// defaults are put by GFVPNApplication.initServices from res/xml/remote_config_defaults, fetches read a
// local template file named by the system property "stub.remoteconfig.source" (no network; see
// fetch.FetchHandler), a() activates the fetched values, b(key) answers getString, and the realtime
// listeners (e3.ConfigRealtimeHandler) are told of changed keys when that file changes.
// Members: a() = activate(), b(key) = getString(key), c(JSONArray) = toExperimentInfoMaps; fields
// d = fetched configs cache, b = ABT client, k = rollouts subscriptions handler; executor, context,
// defaultsCache, fetchHandler and realtimeHandler are the real class's private fields of those names.
package d3;

import android.app.ActivityThread;
import android.content.Context;

import app.vpn.DomainSyncTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    private static b_2 instance;

    public final Context context;
    /** Background executor of the real class; here work runs on the calling thread. */
    public final Executor executor;
    public final e3.c_2 d;
    public final e3.c_2 activatedCache;
    public final e3.c_2 defaultsCache;
    public final C2.c_2 b;
    public final S3.c_2 k;
    public final fetch.FetchHandler fetchHandler;
    public final e3.ConfigRealtimeHandler realtimeHandler;

    private b_2(Context context) {
        this.context = context;
        this.executor = executors.DirectExecutor.INSTANCE;
        this.d = new e3.c_2(new e3.n_2(context, "frc_firebase_fetch.json"));
        this.activatedCache = new e3.c_2(new e3.n_2(context, "frc_firebase_activate.json"));
        this.defaultsCache = new e3.c_2(new e3.n_2(context, "frc_firebase_defaults.json"));
        this.b = new C2.c_2();
        this.k = new S3.c_2(new Q0.e_2(), executor);
        this.fetchHandler = new fetch.FetchHandler(context, d, executor);
        this.realtimeHandler = new e3.ConfigRealtimeHandler(this);
    }

    /**
     * FirebaseRemoteConfig.getInstance(): one instance per application. A new Application (a new
     * process, or a new Robolectric test) gets a new instance and the old one stops its realtime watch.
     */
    public static synchronized b_2 getInstance() {
        Context app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("Remote Config needs a running Application");
        }
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.realtimeHandler.stop();
            }
            instance = new b_2(app);
        }
        return instance;
    }

    /**
     * activate(): makes the fetched values active when they are newer than the active ones. The step
     * after the activated cache is written (clear the fetched cache, update experiments and rollouts)
     * is the library continuation that the app carries in DomainSyncTaskListener.b.
     */
    public R1.q_2 a() {
        R1.q_2 fetchedTask = d.get();
        R1.q_2 activeTask = activatedCache.get();
        e3.e_2 fetched = fetchedTask.k() ? (e3.e_2) fetchedTask.i() : null;
        if (fetched == null) {
            return tasks.TaskHelpers.completed(Boolean.FALSE);
        }
        e3.e_2 active = activeTask.k() ? (e3.e_2) activeTask.i() : null;
        if (active != null && fetched.fetchTime <= active.fetchTime) {
            return tasks.TaskHelpers.completed(Boolean.FALSE);
        }
        return activatedCache.put(fetched).continueWith(executor, new DomainSyncTaskListener(this, 3));
    }

    /** getString(key): the active value, else the default, else "". */
    public String b(String key) {
        String value = valueIn(activatedCache, key);
        if (value != null) {
            return value;
        }
        value = valueIn(defaultsCache, key);
        return value != null ? value : "";
    }

    private static String valueIn(e3.c_2 cache, String key) {
        R1.q_2 task = cache.get();
        if (!task.k() || task.i() == null) {
            return null;
        }
        JSONObject configs = ((e3.e_2) task.i()).configs;
        return configs.has(key) ? configs.optString(key) : null;
    }

    /** Values of the active config, for the realtime watch to tell which keys changed. */
    public Map<String, String> activeValues() {
        Map<String, String> values = new HashMap<>();
        R1.q_2 task = activatedCache.get();
        if (task.k() && task.i() != null) {
            JSONObject configs = ((e3.e_2) task.i()).configs;
            for (Iterator<String> it = configs.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, configs.optString(key));
            }
        }
        return values;
    }

    /** toExperimentInfoMaps: each experiment object becomes a map of its string values. */
    public static List<Map<String, String>> c(JSONArray experiments) throws JSONException {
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
