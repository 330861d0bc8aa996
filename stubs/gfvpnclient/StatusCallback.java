package gfvpnclient;

/** Stand-in (see Gfvpnclient): gomobile interface of the native client's status reports. */
public interface StatusCallback {
    void onStatusUpdate(String status, String detail);
}
