// Stand-in: com.google.firebase.remoteconfig.internal.ConfigMetadataClient (fetchHandler.metadata in
// GFVPNApplication.kt): the settings and last-fetch record, kept in SharedPreferences.
package fetch;

import android.content.Context;
import android.content.SharedPreferences;

public final class FetchMetadata {
    public final SharedPreferences prefs;

    FetchMetadata(Context context) {
        this.prefs = context.getSharedPreferences("frc_firebase_settings", 0);
    }

    public void setConfigSettings(remoteconfig.FetchSettings settings) {
        prefs.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .commit();
    }

    public long lastSuccessfulFetchTime() {
        return prefs.getLong("last_fetch_time_in_millis", 0L);
    }

    public long lastTemplateVersion() {
        return prefs.getLong("last_template_version", 0L);
    }

    /**
     * Status 1 here marks success and recordFailure writes 2; the library's LAST_FETCH_STATUS
     * constants give success -1, failure 1, throttled 2.
     */
    void recordSuccess(long time, long templateVersion) {
        prefs.edit()
                .putInt("last_fetch_status", 1)
                .putLong("last_fetch_time_in_millis", time)
                .putLong("last_template_version", templateVersion)
                .commit();
    }

    void recordFailure() {
        prefs.edit().putInt("last_fetch_status", 2).commit();
    }
}
