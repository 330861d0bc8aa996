// Stand-in: com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler: the
// rollout subscribers and what they are told with.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollout.RolloutsStateSubscriber;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Fields only; the library class also registers subscribers and publishes rollout state.
 */
public final class RolloutsStateSubscriptionsHandler {
    public final RolloutsStateFactory rolloutsStateFactory;
    public final Executor executor;
    public final Set<RolloutsStateSubscriber> subscribers = new LinkedHashSet<>();

    public RolloutsStateSubscriptionsHandler(RolloutsStateFactory rolloutsStateFactory, Executor executor) {
        this.rolloutsStateFactory = rolloutsStateFactory;
        this.executor = executor;
    }
}
