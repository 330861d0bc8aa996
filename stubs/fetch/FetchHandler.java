// Stand-in: com.google.firebase.remoteconfig.internal.ConfigFetchHandler under the name fetch.FetchHandler.
// It fetches from a local template file instead of the Remote Config server: the system property
// "stub.remoteconfig.source" names a JSON file shaped like the server's answer,
//   {"templateVersion": 2, "entries": {"supabase_production_domains": "{\"supabase_urls\":[...]}", ...}}
// (an entry given as a JSON object or array is taken as its JSON text). With no such setting the fetch
// fails as the real client does when offline, and only the defaults answer.
package fetch;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchHandler {
    public static final String SOURCE_PROPERTY = "stub.remoteconfig.source";
    /** BACKOFF_TIME_DURATIONS_IN_MINUTES. */
    public static final int[] backoffSchedule = {2, 4, 8, 16, 32, 64, 128, 256};
    /** DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS (12 hours). */
    public static final long defaultMinimumFetchInterval = 43200L;

    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCacheClient cache;
    public final Executor executor;

    public FetchHandler(Context context, ConfigCacheClient fetchedCache, Executor executor) {
        this.metadata = new FetchMetadata(context);
        this.cache = fetchedCache;
        this.executor = executor;
    }

    public static File sourceFile() {
        String path = System.getProperty(SOURCE_PROPERTY);
        return path == null || path.isEmpty() ? null : new File(path);
    }

    public static JSONObject readTemplate() throws FirebaseRemoteConfigException {
        File file = sourceFile();
        if (file == null) {
            throw new FirebaseRemoteConfigException("The client is offline: no local Remote Config source is set (" + SOURCE_PROPERTY + ")");
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new FirebaseRemoteConfigException("Could not read the Remote Config source " + file, e);
        }
    }

    /** The template's version number, or a number made from its entries when it gives none. */
    public static long versionOf(JSONObject template) {
        JSONObject entries = template.optJSONObject("entries");
        return template.optLong("templateVersion", entries == null ? 0L : entries.toString().hashCode());
    }

    /**
     * fetchIfCacheExpiredAndNotThrottled: within the minimum interval after the last successful fetch
     * the cached fetch stands (null once activated); otherwise the source is read and the result put
     * into the fetched cache.
     */
    public ConfigContainer fetch(Task<ConfigContainer> cachedFetchTask, long minimumFetchIntervalSeconds, Map<String, String> headers) throws FirebaseRemoteConfigException {
        long last = metadata.lastSuccessfulFetchTime();
        if (cachedFetchTask.isSuccessful() && last > 0 && System.currentTimeMillis() - last < minimumFetchIntervalSeconds * 1000L) {
            return cachedFetchTask.getResult();
        }
        return fetchFromSource();
    }

    public ConfigContainer fetchFromSource() throws FirebaseRemoteConfigException {
        JSONObject template;
        try {
            template = readTemplate();
        } catch (FirebaseRemoteConfigException e) {
            metadata.recordFailure();
            throw e;
        }
        long now = System.currentTimeMillis();
        ConfigBundle.Builder builder = ConfigBundle.newBuilder();
        JSONObject entries = template.optJSONObject("entries");
        try {
            if (entries != null) {
                for (Iterator<String> it = entries.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object value = entries.get(key);
                    builder.values.put(key, value instanceof String ? value : String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            metadata.recordFailure();
            throw new FirebaseRemoteConfigException("Bad Remote Config entries", e);
        }
        builder.fetchTime = now;
        builder.templateVersion = versionOf(template);
        ConfigBundle container = builder.build();
        Task<ConfigContainer> stored = cache.put(container);
        if (!stored.isSuccessful()) {
            metadata.recordFailure();
            throw new FirebaseRemoteConfigException("Could not store the fetched config", stored.getException());
        }
        metadata.recordSuccess(now, container.templateVersion);
        return container;
    }
}
