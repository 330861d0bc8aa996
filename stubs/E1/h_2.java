// Stand-in: com.google.android.gms.tasks.Tasks under the renamed name E1.h_2 (forResult = C);
// forwards to tasks.TaskHelpers.
package E1;

public final class h_2 {
    private h_2() {
    }

    public static R1.q_2 C(Object value) {
        return tasks.TaskHelpers.completed(value);
    }
}
