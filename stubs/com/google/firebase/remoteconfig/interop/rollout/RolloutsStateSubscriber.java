// Stand-in: com.google.firebase.remoteconfig.interop.rollout.RolloutsStateSubscriber, the subscriber type
// that RolloutsStateSubscriptionsHandler.subscribers holds: told the active rollout assignments
// (RolloutsStateFactory.getActiveRolloutsState) after each activation.
package com.google.firebase.remoteconfig.interop.rollout;

import java.util.List;

import org.json.JSONObject;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(List<JSONObject> rollouts);
}
