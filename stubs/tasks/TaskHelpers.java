// Stand-in: com.google.android.gms.tasks.Tasks under the name tasks.TaskHelpers (GFVPNApplication.kt);
// static forwarders to the served Tasks class, answering the R1.q_2 wrapper.
package tasks;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskHelpers {
    private TaskHelpers() {
    }

    /** Tasks.call(executor, callable). */
    public static R1.q_2 submit(Executor executor, Callable<?> callable) {
        return new R1.q_2(Tasks.call(executor, callable));
    }

    /** Tasks.forResult(value). */
    public static R1.q_2 completed(Object value) {
        return new R1.q_2(Tasks.forResult(value));
    }

    /** Tasks.forException(e). */
    public static R1.q_2 failed(Exception e) {
        return new R1.q_2(Tasks.forException(e));
    }
}
