package app.vpn;

import java.util.HashSet;

public final class DomainUpdateHolder implements d3.ConfigUpdateListener {
    public final Object payload;
    public final int mode;

    public DomainUpdateHolder(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Mode 0 ignores errors. Otherwise handler.d is set under the handler's lock.
     */
    public final void dispatch(d3.d_2 error) {
        switch (this.mode) {
            case 0:
                return;
            default:
                e3.m_2 handler = (e3.m_2) this.payload;
                synchronized (handler) {
                    handler.d = true;
                }
                handler.g(error);
                return;
        }
    }

    public final void onDomainsReceived(d3.a_2 configUpdate) {
        switch (this.mode) {
            case 0:
                d3.b_2 remoteConfig = (d3.b_2) this.payload;
                HashSet updatedKeys = configUpdate.a;
                // Each key triggers its own remoteConfig.a() call, so an update naming both keys
                // starts two.
                if (updatedKeys.contains("supabase_production_domains")) {
                    remoteConfig.a().b(new DomainSyncTaskListener(remoteConfig, 1));
                }
                if (updatedKeys.contains("mirror_domains")) {
                    remoteConfig.a().b(new DomainSyncTaskListener(remoteConfig, 2));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void onCompletedResult(d3.d_2 error) {
    }

    private final void onLookupEvent(d3.a_2 configUpdate) {
    }
}
