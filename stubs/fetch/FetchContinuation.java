// Stand-in: the library Continuation that ConfigFetchHandler.fetch chains on the fetched-cache task
// (fetch.FetchContinuation in GFVPNApplication.kt): runs fetchIfCacheExpiredAndNotThrottled.
package fetch;

import java.util.HashMap;
import java.util.Map;

public final class FetchContinuation implements R1.c_2 {
    private final FetchHandler handler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = new HashMap<>(headers);
    }

    @Override
    public Object b(R1.q_2 cachedFetchTask) throws Exception {
        return handler.fetch(cachedFetchTask, minimumFetchIntervalSeconds, headers);
    }
}
