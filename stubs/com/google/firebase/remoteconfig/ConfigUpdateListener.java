// Stand-in: com.google.firebase.remoteconfig.ConfigUpdateListener (not served), the listener type of
// the app's DomainUpdateHolder.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
