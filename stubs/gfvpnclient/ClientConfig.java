/*
 * Keeps start settings in package-private fields that Gfvpnclient.start reads; unlike a gomobile
 * struct binding, it has setters but no getters.
 */
package gfvpnclient;

/** Stand-in (see Gfvpnclient): the settings of one client start (gomobile struct binding). */
public final class ClientConfig {
    String workDir = "";
    long simultaneousConnections;
    String localeCountryCode = "";
    String clientIdentifier = "";
    String serverSelection = "";
    String transport = "";
    String nodeRotationEnabled = "";
    long maxConcurrentAttempts;
    String useRemoteConfig = "";
    String useCachedNodes = "";
    String splitTunnelEnabled = "";
    String socksAuthEnabled = "";

    public void setWorkDir(String v) { workDir = v; }
    public void setSimultaneousConnections(long v) { simultaneousConnections = v; }
    public void setLocaleCountryCode(String v) { localeCountryCode = v; }
    public void setClientIdentifier(String v) { clientIdentifier = v; }
    public void setServerSelection(String v) { serverSelection = v; }
    public void setTransport(String v) { transport = v; }
    public void setNodeRotationEnabled(String v) { nodeRotationEnabled = v; }
    public void setMaxConcurrentAttempts(long v) { maxConcurrentAttempts = v; }
    public void setUseRemoteConfig(String v) { useRemoteConfig = v; }
    public void setUseCachedNodes(String v) { useCachedNodes = v; }
    public void setSplitTunnelEnabled(String v) { splitTunnelEnabled = v; }
    public void setSocksAuthEnabled(String v) { socksAuthEnabled = v; }
}
