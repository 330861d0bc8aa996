package app.vpn;

/**
 * VPN connection state shown by the VPN tab. The order is fixed: MainStateCallback switches on
 * ordinals 0 (DISCONNECTED), 1 (CONNECTING) and 2 (CONNECTED).
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
