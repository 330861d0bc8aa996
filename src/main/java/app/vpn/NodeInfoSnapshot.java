/*
 * Immutable record of one node's server, location, protocol, latency and status. Every field is
 * non-null because null inputs become empty strings, so the callers' field-by-field equals checks
 * cannot hit null.
 */
package app.vpn;

public final class NodeInfoSnapshot {
    public final String latency;
    public final String location;
    public final String protocol;
    public final String server;
    public final String status;

    public NodeInfoSnapshot(String server, String location, String protocol, String latency, String status) {
        if (server == null) {
            server = "";
        }
        this.server = server;
        if (location == null) {
            location = "";
        }
        this.location = location;
        if (protocol == null) {
            protocol = "";
        }
        this.protocol = protocol;
        if (latency == null) {
            latency = "";
        }
        this.latency = latency;
        if (status == null) {
            status = "";
        }
        this.status = status;
    }
}
