package app.vpn;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Probes the auth health endpoint under baseUrl; check() yields true only for a 2xx response.
 */
public final class HealthCheck {
    public final String baseUrl;

    public HealthCheck(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Blocks the calling thread (SupabaseManager calls it on Dispatchers.IO). */
    public final boolean check() {
        boolean successful;
        try {
            // execute() blocks the calling thread. The response is closed before returning so its
            // connection is released.
            Response response = SupabaseManager.INSTANCE.buildHttpClient(true)
                    .newCall(new Request.Builder().url(this.baseUrl + "/auth/v1/health")
                            .addHeader("apikey", SupabaseClientFactoryKt.SUPABASE_ANON_KEY)
                            .build()).execute();
            successful = response.isSuccessful();
            response.close();
        } catch (Exception exception) {
            // Any exception, network failures included, is reported as unhealthy instead of
            // propagating.
            successful = false;
        }
        return successful;
    }
}
