package app.vpn;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * a() ignores its input and returns remoteConfig.a(). Only e() depends on mode.
 */
public final class DomainSyncTaskListener implements R1.c_2, R1.g_2, R1.a_2 {
    public final int mode;
    public final d3.b_2 remoteConfig;

    public DomainSyncTaskListener(d3.b_2 config, int mode) {
        this.mode = mode;
        this.remoteConfig = config;
    }

    @Override // R1.a_2
    public R1.q_2 a(Object result) {
        return this.remoteConfig.a();
    }

    @Override // R1.c_2
    public Object b(R1.q_2 task) {
        d3.b_2 config = this.remoteConfig;
        boolean successful = true;
        // A failed task clears nothing and returns false.
        if (task.k()) {
            e3.c_2 cache = config.d;
            // Each shared object is locked only while it is mutated, the cache first and then its
            // storage file.
            synchronized (cache) {
                cache.c = E1.h_2.C(null);
            }
            e3.n_2 storage = cache.b;
            synchronized (storage) {
                storage.a.deleteFile(storage.b);
            }
            // A successful task may carry no result. Then the cache is still cleared, but nothing
            // is applied.
            e3.e_2 container = (e3.e_2) task.i();
            if (container != null) {
                JSONArray experimentArray = container.d;
                C2.c_2 experiments = config.b;
                if (experiments != null) {
                    // Parse and experiment errors are swallowed so that one bad payload does not
                    // skip the notifier step below.
                    try {
                        experiments.c(d3.b_2.c(experimentArray));
                    } catch (JSONException | C2.a_2 ignored) {
                    }
                }
                S3.c_2 updateNotifier = config.k;
                try {
                    List<JSONObject> rollouts = ((Q0.e_2) updateNotifier.p).f(container);
                    for (Object listener : (Set) updateNotifier.r) {
                        ((Executor) updateNotifier.q).execute(() -> ((S3.RolloutsStateSubscriber) listener).onRolloutsStateChanged(rollouts));
                    }
                } catch (d3.d_2 ignored) {
                }
            }
        } else {
            successful = false;
        }
        return Boolean.valueOf(successful);
    }

    @Override // R1.g_2
    public void e(R1.q_2 task) {
        d3.b_2 config = this.remoteConfig;
        // Mode 0 reads both domain keys, and only after success. Modes 1 and 2 act whatever the
        // outcome, each on one key.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.k()) {
                    config.b("supabase_production_domains");
                    // The auth state refresh always follows the supabase_production_domains read,
                    // never the mirror one.
                    AppConfig.refreshAuthState();
                    config.b("mirror_domains");
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(task, "it");
                config.b("supabase_production_domains");
                AppConfig.refreshAuthState();
                return;
            default:
                Intrinsics.checkNotNullParameter(task, "it");
                config.b("mirror_domains");
                return;
        }
    }
}
