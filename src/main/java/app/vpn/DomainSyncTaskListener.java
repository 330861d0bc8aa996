/*
 * Glue for Firebase Remote Config task chains. As a Continuation it finishes a fetch step: on
 * success it empties the fetched-config cache in memory and on disk, pushes the container's A/B
 * experiments to FirebaseABTesting, and notifies rollout subscribers, returning whether the task
 * succeeded. As an OnCompleteListener it reacts to an activation result by reading domain keys and
 * refreshing auth state, according to mode.
 */
package app.vpn;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollout.RolloutsStateSubscriber;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * then(Void) ignores its input and returns remoteConfig.activate(). Only onComplete depends on mode.
 */
public final class DomainSyncTaskListener implements Continuation<ConfigContainer, Boolean>, OnCompleteListener<Boolean>, SuccessContinuation<Void, Boolean> {
    /**
     * 0 reads both domain keys after a successful activation, 1 reads the production domains and
     * refreshes auth state, and 2 or above reads the mirror domains.
     */
    public final int mode;
    public final FirebaseRemoteConfig remoteConfig;

    public DomainSyncTaskListener(FirebaseRemoteConfig config, int mode) {
        this.mode = mode;
        this.remoteConfig = config;
    }

    @Override // SuccessContinuation
    public Task<Boolean> then(Void result) {
        return this.remoteConfig.activate();
    }

    @Override // Continuation
    public Boolean then(Task<ConfigContainer> task) {
        FirebaseRemoteConfig config = this.remoteConfig;
        boolean successful = true;
        if (task.isSuccessful()) {
            ConfigCacheClient cache = config.fetchedConfigsCache;
            synchronized (cache) {
                // The in-memory cached task and the backing file are each reset while holding the
                // lock of the object being changed.
                cache.cachedContainerTask = Tasks.forResult(null);
            }
            ConfigStorageClient storage = cache.storageClient;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            ConfigContainer container = task.getResult();
            if (container != null) {
                JSONArray experimentArray = container.abtExperiments;
                FirebaseABTesting experiments = config.firebaseAbt;
                if (experiments != null) {
                    try {
                        // A failure to convert or apply the experiments is swallowed, so the
                        // rollout subscribers are still notified and the result stays true.
                        experiments.replaceAllExperiments(FirebaseRemoteConfig.toExperimentInfoMaps(experimentArray));
                    } catch (JSONException | AbtException ignored) {
                    }
                }
                RolloutsStateSubscriptionsHandler updateNotifier = config.rolloutsStateSubscriptionsHandler;
                try {
                    // If computing the rollout state throws, no subscriber is notified and the
                    // returned result is unaffected.
                    List<JSONObject> rollouts = updateNotifier.rolloutsStateFactory.getActiveRolloutsState(container);
                    for (RolloutsStateSubscriber listener : updateNotifier.subscribers) {
                        // Each subscriber is called on the handler's executor rather than the
                        // calling thread, and all receive the same list of active rollouts.
                        updateNotifier.executor.execute(() -> listener.onRolloutsStateChanged(rollouts));
                    }
                } catch (FirebaseRemoteConfigException ignored) {
                }
            }
        } else {
            successful = false;
        }
        return Boolean.valueOf(successful);
    }

    @Override // OnCompleteListener
    public void onComplete(Task<Boolean> task) {
        FirebaseRemoteConfig config = this.remoteConfig;
        // Mode 0 acts only on a successful task, while modes 1 and 2 act whatever the outcome.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    config.getString("supabase_production_domains");
                    // In modes 0 and 1, auth state is refreshed right after the production domains
                    // key is read.
                    AppConfig.refreshAuthState();
                    config.getString("mirror_domains");
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(task, "it");
                config.getString("supabase_production_domains");
                AppConfig.refreshAuthState();
                return;
            default:
                Intrinsics.checkNotNullParameter(task, "it");
                config.getString("mirror_domains");
                return;
        }
    }
}
