/*
 * Runs on the main thread after a successful tunnel start. Kind 0 restarts the existing tunnel on
 * the new port, and any other kind starts the service on that port.
 */
package app.vpn;

public final class TunnelRunnable implements Runnable {
    public final int kind;
    public final StartTunnelTask owner;
    public final int port;

    public TunnelRunnable(StartTunnelTask owner, int port, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.port = port;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.service.restartTunnel(this.port);
                return;
            default:
                this.owner.service.startService(this.port);
                return;
        }
    }
}
