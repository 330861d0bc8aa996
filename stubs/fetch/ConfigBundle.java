// Stand-in: com.google.firebase.remoteconfig.internal.ConfigContainer with its builder, under the name
// fetch.ConfigBundle (GFVPNApplication.kt: newBuilder(), builder.values = replaceConfigsWith, build());
// it extends the ConfigContainer stand-in.
package fetch;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigBundle extends ConfigContainer {
    private ConfigBundle(Builder builder) {
        super(builder.values, builder.fetchTime, builder.experiments, builder.rollouts, builder.templateVersion);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public JSONObject values = new JSONObject();
        /** Defaults keep fetch time 0, as the real defaults container does. */
        public long fetchTime;
        public JSONArray experiments = new JSONArray();
        public JSONArray rollouts = new JSONArray();
        public long templateVersion;

        public ConfigBundle build() {
            if (experiments == null) {
                experiments = new JSONArray();
            }
            if (rollouts == null) {
                rollouts = new JSONArray();
            }
            return new ConfigBundle(this);
        }
    }
}
