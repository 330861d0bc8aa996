// Stand-in: com.google.firebase.remoteconfig.internal.ConfigCacheClient: an in-memory copy of one
// stored container. Reads and writes run on the calling thread, so the tasks it answers are already
// complete.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    public final ConfigStorageClient storageClient;
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    public synchronized Task<ConfigContainer> get() {
        if (cachedContainerTask == null || (cachedContainerTask.isComplete() && !cachedContainerTask.isSuccessful())) {
            try {
                cachedContainerTask = Tasks.forResult(storageClient.read());
            } catch (Exception e) {
                cachedContainerTask = Tasks.forException(e);
            }
        }
        return cachedContainerTask;
    }

    /** Stores the container and answers a task holding it. */
    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        try {
            storageClient.write(container);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        cachedContainerTask = Tasks.forResult(container);
        return cachedContainerTask;
    }
}
