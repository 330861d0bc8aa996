// Stand-in: com.google.firebase.remoteconfig.ConfigUpdateListener with the member names the app's
// listener (DomainUpdateHolder) carries: onDomainsReceived = onUpdate, dispatch = onError.
package d3;

public interface ConfigUpdateListener {
    void onDomainsReceived(a_2 configUpdate);

    void dispatch(d_2 error);
}
