/*
 * Built only by Gfvpnclient; a gomobile binding would also have a public constructor and per-field
 * setters.
 */
package gfvpnclient;

/** Stand-in (see Gfvpnclient): outcome of Gfvpnclient.start (error, or the local SOCKS5 endpoint). */
public final class ClientResult {
    private final Exception error;
    private final long port;
    private final String socksUsername;
    private final String socksPassword;
    private final long configVersion;

    ClientResult(Exception error, long port, String socksUsername, String socksPassword, long configVersion) {
        this.error = error;
        this.port = port;
        this.socksUsername = socksUsername;
        this.socksPassword = socksPassword;
        this.configVersion = configVersion;
    }

    static ClientResult failure(String message) {
        return new ClientResult(new Exception(message), 0, "", "", 0);
    }

    public Exception getError() { return error; }
    public long getPort() { return port; }
    public String getSocksUsername() { return socksUsername; }
    public String getSocksPassword() { return socksPassword; }
    public long getConfigVersion() { return configVersion; }
}
