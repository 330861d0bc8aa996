// Stand-in: com.google.firebase.remoteconfig.internal.ConfigCacheClient: an in-memory copy of one
// stored container. Reads and writes run on the calling thread, so the tasks it answers are already
// complete.
package com.google.firebase.remoteconfig.internal;

public final class ConfigCacheClient {
    public final ConfigStorageClient storageClient;
    public R1.q_2 cachedContainerTask;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    public synchronized R1.q_2 get() {
        if (cachedContainerTask == null || (cachedContainerTask.isComplete() && !cachedContainerTask.k())) {
            try {
                cachedContainerTask = tasks.TaskHelpers.completed(storageClient.read());
            } catch (Exception e) {
                cachedContainerTask = tasks.TaskHelpers.failed(e);
            }
        }
        return cachedContainerTask;
    }

    /** Stores the container and answers a task holding it. */
    public synchronized R1.q_2 put(ConfigContainer container) {
        try {
            storageClient.write(container);
        } catch (Exception e) {
            return tasks.TaskHelpers.failed(e);
        }
        cachedContainerTask = tasks.TaskHelpers.completed(container);
        return cachedContainerTask;
    }
}
