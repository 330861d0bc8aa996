// Stand-in: com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler under the
// renamed name S3.c_2 (p = rollouts state factory, q = executor, r = subscribers).
package S3;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class c_2 {
    public final Q0.e_2 p;
    public final Executor q;
    public final Set<RolloutsStateSubscriber> r = new LinkedHashSet<>();

    public c_2(Q0.e_2 factory, Executor executor) {
        this.p = factory;
        this.q = executor;
    }
}
