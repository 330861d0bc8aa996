// Stand-in: com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateFactory: the rollout
// assignments of a config container.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RolloutsStateFactory {
    /**
     * Returns the raw rollout JSON objects, where the library builds a RolloutsState of
     * RolloutAssignment values.
     */
    public List<JSONObject> getActiveRolloutsState(ConfigContainer container) throws FirebaseRemoteConfigException {
        List<JSONObject> rollouts = new ArrayList<>();
        if (container.rolloutMetadata == null) {
            return rollouts;
        }
        for (int i = 0; i < container.rolloutMetadata.length(); i++) {
            JSONObject rollout = container.rolloutMetadata.optJSONObject(i);
            if (rollout == null) {
                throw new FirebaseRemoteConfigException("Bad rollout metadata at " + i);
            }
            rollouts.add(rollout);
        }
        return rollouts;
    }
}
