// Stand-in: a library OnCompleteListener (config.TaskFailureLogger in GFVPNApplication.kt, kind 13, on
// the set-defaults task): logs a failed task, as the library's listener does.
package config;

import android.util.Log;

public class TaskFailureLogger implements R1.g_2 {
    public final int kind;

    public TaskFailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void e(R1.q_2 task) {
        if (!task.k()) {
            Log.w("FirebaseRemoteConfig", "Task failed", task.getException());
        }
    }
}
