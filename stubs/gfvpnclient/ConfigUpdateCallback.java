package gfvpnclient;

/** Stand-in (see Gfvpnclient): called when the client's node list changed. */
public interface ConfigUpdateCallback {
    void onConfigUpdated();
}
