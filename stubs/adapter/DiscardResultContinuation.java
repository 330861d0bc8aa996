// Stand-in: library SuccessContinuations of FirebaseRemoteConfig (setDefaultsAsync, kind 5, and fetch,
// kind 6) that drop the result: each answers Tasks.forResult(null).
package adapter;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class DiscardResultContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public final int kind;

    public DiscardResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(ConfigContainer result) {
        return Tasks.forResult(null);
    }
}
