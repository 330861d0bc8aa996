// Stand-in: com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings under the name
// remoteconfig.FetchSettings (GFVPNApplication.kt sets minimumFetchIntervalSeconds).
package remoteconfig;

public final class FetchSettings {
    public long minimumFetchIntervalSeconds = fetch.FetchHandler.defaultMinimumFetchInterval;
    public long fetchTimeoutInSeconds = 60L;
}
