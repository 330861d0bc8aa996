// Stand-in: com.google.firebase.remoteconfig.internal.ConfigCacheClient under the renamed name e3.c_2
// (b = storage client, c = cached container task): an in-memory copy of one stored container.
// Reads and writes run on the calling thread, so the tasks it answers are already complete.
package e3;

public final class c_2 {
    public final n_2 b;
    public R1.q_2 c;

    public c_2(n_2 storage) {
        this.b = storage;
    }

    public synchronized R1.q_2 get() {
        if (c == null || (c.isComplete() && !c.k())) {
            try {
                c = tasks.TaskHelpers.completed(b.read());
            } catch (Exception e) {
                c = tasks.TaskHelpers.failed(e);
            }
        }
        return c;
    }

    /** Stores the container and answers a task holding it. */
    public synchronized R1.q_2 put(e_2 container) {
        try {
            b.write(container);
        } catch (Exception e) {
            return tasks.TaskHelpers.failed(e);
        }
        c = tasks.TaskHelpers.completed(container);
        return c;
    }
}
