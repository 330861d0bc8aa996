// Stand-in: FirebaseRemoteConfig.getInstance() under the name remote.ResultUtils.instance()
// (GFVPNApplication.kt); answers the d3.b_2 Remote Config stand-in.
package remote;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static d3.b_2 instance() {
        return d3.b_2.getInstance();
    }
}
