// Stand-in: com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateFactory under the renamed name
// Q0.e_2 (f = getActiveRolloutsState): the rollout assignments of a config container.
package Q0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class e_2 {
    public List<JSONObject> f(e3.e_2 container) throws d3.d_2 {
        List<JSONObject> rollouts = new ArrayList<>();
        if (container.rolloutMetadata == null) {
            return rollouts;
        }
        for (int i = 0; i < container.rolloutMetadata.length(); i++) {
            JSONObject rollout = container.rolloutMetadata.optJSONObject(i);
            if (rollout == null) {
                throw new d3.d_2("Bad rollout metadata at " + i);
            }
            rollouts.add(rollout);
        }
        return rollouts;
    }
}
