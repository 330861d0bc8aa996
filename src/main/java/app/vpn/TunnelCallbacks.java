/*
 * Receives callbacks from the tunnel client and turns them into app broadcasts from the
 * TProxyService. Known status texts are replaced with localized strings, and config updates are
 * passed on unchanged. Node updates are stored by index in the service's snapshot map, counted
 * when they differ from the previous snapshot, persisted, and then broadcast.
 */
package app.vpn;

import android.content.Intent;
import android.os.Build;

import com.quadarel.bs.R;
import com.quadarel.bs.TProxyService;

import gfvpnclient.ConfigUpdateCallback;
import gfvpnclient.NodeInfoCallback;
import gfvpnclient.StatusCallback;

import java.util.Map;

import org.json.JSONException;

public final class TunnelCallbacks implements ConfigUpdateCallback, NodeInfoCallback, StatusCallback {
    public final TProxyService service;

    public TunnelCallbacks(TProxyService service) {
        this.service = service;
    }

    @Override // gfvpnclient.StatusCallback
    public void onStatusUpdate(String status, String detail) {
        // Only three exact texts are translated, and both reconnecting messages share one string.
        // Any other status is sent unchanged, and detail is never sent.
        if (status.equals("Connecting...")) {
            status = service.getString(R.string.grpc_cl_title1);
        } else if (status.equals("Connection lost, reconnecting...")) {
            status = service.getString(R.string.grpc_cl_title1);
        } else if (status.equals("All connections active")) {
            status = service.getString(R.string.grpc_cl_text22);
        }
        Intent intent = new Intent("com.quadarel.bs.VPN_STATUS_CHANGED");
        intent.putExtra("com.quadarel.bs.STATUS_MESSAGE", status);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(service.getPackageName());
        // From API 34 on, the broadcast goes through BroadcastHelper rather than a direct
        // sendBroadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            BroadcastHelper.broadcastIntentAlt(service, intent);
        } else {
            service.sendBroadcast(intent);
        }
    }

    @Override // gfvpnclient.ConfigUpdateCallback
    public void onConfigUpdated() {
        this.service.sendConfigUpdatedBroadcast();
    }

    @Override // gfvpnclient.NodeInfoCallback
    public void onNodeInfoUpdate(long nodeIndex, String server, String location, String protocol, String latency, String status) throws JSONException {
        NodeInfoSnapshot nodeInfoSnapshot = new NodeInfoSnapshot(server, location, protocol, latency, status);
        Map nodeSnapshots = TProxyService.nodeSnapshotsOf(service);
        // The long index is narrowed to int for the map key, so a value beyond the int range
        // wraps.
        int index = (int) nodeIndex;
        NodeInfoSnapshot previousSnapshot = (NodeInfoSnapshot) nodeSnapshots.get(index);
        // nodeChangeCount rises only when a snapshot already exists at this index and some field
        // differs, so the first update for an index never counts. For example, latency 40 then 45
        // adds one, and the same values again add none.
        if (previousSnapshot != null && (!previousSnapshot.server.equals(nodeInfoSnapshot.server) || !previousSnapshot.location.equals(nodeInfoSnapshot.location) || !previousSnapshot.protocol.equals(nodeInfoSnapshot.protocol) || !previousSnapshot.latency.equals(nodeInfoSnapshot.latency) || !previousSnapshot.status.equals(nodeInfoSnapshot.status))) {
            service.nodeChangeCount++;
        }
        TProxyService.nodeSnapshotsOf(service).put(index, nodeInfoSnapshot);
        service.persistConnectedSnapshot();
        service.sendNodeInfoBroadcast(nodeIndex, server, location, protocol, latency, status);
    }
}
