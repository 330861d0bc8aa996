package app.vpn;

import com.quadarel.bs.TProxyService;

public final class TunnelRunnable implements Runnable {
    public final int kind;
    public final StartTunnelTask owner;
    public final int port;

    public TunnelRunnable(StartTunnelTask startTunnelTask, int port, int kind) {
        this.kind = kind;
        this.owner = startTunnelTask;
        this.port = port;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 restarts the existing tunnel on the new port, and any other kind starts the
        // service. StartTunnelTask passes 0 only when a VPN interface exists.
        switch (this.kind) {
            case 0:
                TProxyService tProxyService = this.owner.service;
                int tunnelPort = this.port;
                tProxyService.restartTunnel(tunnelPort);
                return;
            default:
                TProxyService targetService = this.owner.service;
                int servicePort = this.port;
                targetService.startService(servicePort);
                return;
        }
    }
}
