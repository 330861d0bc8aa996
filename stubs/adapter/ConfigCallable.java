// Stand-in: the library Callable of FirebaseRemoteConfig.setConfigSettingsAsync (adapter.ConfigCallable in
// GFVPNApplication.kt, kind 1): stores the fetch settings in the fetch metadata.
package adapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable<Object> {
    private final FirebaseRemoteConfig remoteConfig;
    private final int kind;
    private final remoteconfig.FetchSettings settings;

    public ConfigCallable(FirebaseRemoteConfig remoteConfig, int kind, remoteconfig.FetchSettings settings) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Object call() {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown config call kind " + kind);
        }
        remoteConfig.fetchHandler.metadata.setConfigSettings(settings);
        return null;
    }
}
