// Stand-in: com.google.firebase.remoteconfig.interop.rollout.RolloutsStateSubscriber, the subscriber type
// that S3.c_2.r holds: told the active rollout assignments (Q0.e_2.f) after each activation.
package S3;

import java.util.List;

import org.json.JSONObject;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(List<JSONObject> rollouts);
}
