// Stand-in: the library Continuation that ConfigFetchHandler.fetch chains on the fetched-cache task
// (fetch.FetchContinuation in GFVPNApplication.kt): runs fetchIfCacheExpiredAndNotThrottled.
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;
import java.util.Map;

public final class FetchContinuation implements Continuation<ConfigContainer, ConfigContainer> {
    private final FetchHandler handler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = new HashMap<>(headers);
    }

    /**
     * Returns the container itself, where the library's continuation yields a Task of a fetch
     * response.
     */
    @Override
    public ConfigContainer then(Task<ConfigContainer> cachedFetchTask) throws Exception {
        return handler.fetch(cachedFetchTask, minimumFetchIntervalSeconds, headers);
    }
}
