// Stand-in: com.google.firebase.remoteconfig.internal.ConfigContainer. fetch.ConfigBundle extends it
// with the builder; every container made here is a ConfigBundle.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;
    public final long fetchTime;
    public final JSONArray abtExperiments;
    public final JSONArray rolloutMetadata;
    public final long templateVersion;

    protected ConfigContainer(JSONObject configs, long fetchTime, JSONArray abtExperiments, JSONArray rolloutMetadata, long templateVersion) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
        this.rolloutMetadata = rolloutMetadata;
        this.templateVersion = templateVersion;
    }

    /**
     * No personalization_metadata_key is written, although the library's container stores one.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("configs_key", configs)
                .put("fetch_time_key", fetchTime)
                .put("abt_experiments_key", abtExperiments)
                .put("rollout_metadata_key", rolloutMetadata)
                .put("template_version_number_key", templateVersion);
    }

    public static fetch.ConfigBundle fromJson(JSONObject json) throws JSONException {
        fetch.ConfigBundle.Builder builder = fetch.ConfigBundle.newBuilder();
        builder.values = json.getJSONObject("configs_key");
        builder.fetchTime = json.optLong("fetch_time_key");
        builder.experiments = json.optJSONArray("abt_experiments_key");
        builder.rollouts = json.optJSONArray("rollout_metadata_key");
        builder.templateVersion = json.optLong("template_version_number_key");
        return builder.build();
    }
}
