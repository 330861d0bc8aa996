// Stand-in: a library OnCompleteListener (config.TaskFailureLogger in GFVPNApplication.kt, kind 13, on
// the set-defaults task): logs a failed task, as the library's listener does.
package config;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TaskFailureLogger implements OnCompleteListener<Void> {
    public final int kind;

    public TaskFailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseRemoteConfig", "Task failed", task.getException());
        }
    }
}
