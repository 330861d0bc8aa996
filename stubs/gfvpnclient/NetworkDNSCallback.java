package gfvpnclient;

/** Stand-in (see Gfvpnclient): asks the app for the underlying network's DNS servers. */
public interface NetworkDNSCallback {
    String getNetworkDNSServers();
}
