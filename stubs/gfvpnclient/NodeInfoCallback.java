package gfvpnclient;

/**
 * Stand-in (see Gfvpnclient): reports each node in use. location carries the node's backend
 * group (e.g. "de1", relay "de01"), protocol its transport tag.
 */
public interface NodeInfoCallback {
    void onNodeInfoUpdate(long nodeIndex, String server, String location, String protocol, String latency, String status) throws Exception;
}
