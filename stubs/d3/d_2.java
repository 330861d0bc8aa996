// Stand-in: com.google.firebase.remoteconfig.FirebaseRemoteConfigException under the renamed name d3.d_2.
package d3;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
