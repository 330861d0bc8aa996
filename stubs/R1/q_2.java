// Stand-in: com.google.android.gms.tasks.Task under the renamed name R1.q_2 that DomainSyncTaskListener
// and GFVPNApplication.initServices use. A thin wrapper over the served gms Task; each member forwards to
// the real member (k = isSuccessful, i = getResult, b/addCompleteListener = addOnCompleteListener,
// continueOnSuccess = onSuccessTask, continueWith = continueWith).
package R1;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class q_2 {
    public final Task<Object> task;

    @SuppressWarnings("unchecked")
    public q_2(Task<?> task) {
        this.task = (Task<Object>) task;
    }

    public boolean k() {
        return task.isSuccessful();
    }

    public Object i() {
        return task.getResult();
    }

    public Exception getException() {
        return task.getException();
    }

    public boolean isComplete() {
        return task.isComplete();
    }

    /** Listener runs on the main thread, as the real addOnCompleteListener(listener) does. */
    public q_2 b(g_2 listener) {
        return new q_2(task.addOnCompleteListener(t -> listener.e(this)));
    }

    public q_2 addCompleteListener(g_2 listener) {
        return b(listener);
    }

    public q_2 continueOnSuccess(Executor executor, a_2 continuation) {
        return new q_2(task.onSuccessTask(executor, result -> continuation.a(result).task));
    }

    public q_2 continueWith(Executor executor, c_2 continuation) {
        return new q_2(task.continueWith(executor, t -> continuation.b(this)));
    }
}
