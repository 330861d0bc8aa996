/*
 * Starts the tunnel client as a Callable. It waits for any pending teardown, then takes each
 * client setting from the service's override or, if none is set, from stored preferences. It
 * passes the settings to Gfvpnclient.start and records the returned port and SOCKS credentials on
 * the service. Results are reported through status broadcasts and analytics events, and follow-up
 * work is posted to the service's main handler: TunnelRunnable on success, VpnReconnectRunnable on
 * failure. call returns null on every path, and exceptions in the sequence are handled inside.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quadarel.bs.R;
import com.quadarel.bs.TProxyService;

import gfvpnclient.ClientConfig;
import gfvpnclient.ClientResult;
import gfvpnclient.Gfvpnclient;

import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class StartTunnelTask implements Callable {
    public final String clientId;
    public final TProxyService service;

    public StartTunnelTask(TProxyService service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            service.awaitPendingTeardown();
            service.sendStatusBroadcast(service.getString(R.string.grpc_cl_text1));
            Bundle bundle = new Bundle();
            bundle.putString("STATUS", "start");
            service.analytics.logEvent("GFVPN_STARTED", bundle);
            String workDir = service.getFilesDir().getAbsolutePath();
            String deviceCountryCode = service.getDeviceCountryCode();
            // A new VpnPreferences is built on each run, so the fallbacks are the values stored at
            // the moment of the start.
            VpnPreferences appPrefs = new VpnPreferences(service, 1);
            // An override wins whenever it is set. Strings use null for unset and counts use a
            // negative value, so an override of 0 is kept: simultaneousConnectionsOverride -1
            // falls back to the stored count, while 0 sends 0.
            String serverSelection = service.serverSelectionOverride;
            if (serverSelection == null) {
                serverSelection = appPrefs.getServerSelectionMode();
            }
            String transport = service.transportOverride;
            if (transport == null) {
                transport = appPrefs.getTransportMode();
            }
            int simultaneousConnections = service.simultaneousConnectionsOverride;
            if (simultaneousConnections < 0) {
                simultaneousConnections = appPrefs.getSimultaneousConnections();
            }
            String nodeRotationEnabled = service.nodeRotationOverride;
            if (nodeRotationEnabled == null) {
                nodeRotationEnabled = appPrefs.getNodeRotationEnabled();
            }
            int maxConcurrentAttempts = service.maxConcurrentAttemptsOverride;
            if (maxConcurrentAttempts < 0) {
                maxConcurrentAttempts = appPrefs.getMaxConcurrentAttempts();
            }
            String useRemoteConfig = service.useRemoteConfigOverride;
            if (useRemoteConfig == null) {
                useRemoteConfig = appPrefs.getUseRemoteConfig();
            }
            String useCachedNodes = service.useCachedNodesOverride;
            if (useCachedNodes == null) {
                useCachedNodes = appPrefs.getUseCachedNodes();
            }
            String splitTunnelEnabled = service.splitTunnelOverride;
            if (splitTunnelEnabled == null) {
                splitTunnelEnabled = appPrefs.getSplitTunnelEnabled();
            }
            String socksAuthEnabled = service.socksAuthOverride;
            // Unlike the other settings, the SOCKS auth fallback reads SocksPrefs directly with
            // the default "true", and a stored null also becomes "true".
            if (socksAuthEnabled == null) {
                SharedPreferences sharedPreferences = service.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                String storedValue = sharedPreferences.getString("SocksAuthEnabled", "true");
                socksAuthEnabled = storedValue == null ? "true" : storedValue;
            }
            ClientConfig clientConfig = new ClientConfig();
            clientConfig.setWorkDir(workDir);
            clientConfig.setSimultaneousConnections(simultaneousConnections);
            clientConfig.setLocaleCountryCode(deviceCountryCode);
            clientConfig.setClientIdentifier(this.clientId);
            clientConfig.setServerSelection(serverSelection);
            clientConfig.setTransport(transport);
            clientConfig.setNodeRotationEnabled(nodeRotationEnabled);
            clientConfig.setMaxConcurrentAttempts(maxConcurrentAttempts);
            clientConfig.setUseRemoteConfig(useRemoteConfig);
            clientConfig.setUseCachedNodes(useCachedNodes);
            clientConfig.setSplitTunnelEnabled(splitTunnelEnabled);
            clientConfig.setSocksAuthEnabled(socksAuthEnabled);
            ClientResult clientResult = Gfvpnclient.start(clientConfig);
            // A non-null error in the result takes the failure path. Otherwise the port and
            // credentials are read from the result.
            if (clientResult.getError() != null) {
                // A cancelled start is silent: no analytics, no broadcast and no reconnect. Only
                // the message text identifies it, so if the client's wording changed, a cancel
                // would take the failure path.
                if (clientResult.getError().getMessage().contains("startup cancelled")) {
                    return null;
                }
                Bundle failureBundle = new Bundle();
                failureBundle.putString("STATUS", "failure");
                service.analytics.logEvent("CONNECTION_FAILURE", failureBundle);
                // If a VPN interface is already up, the running proxy is stopped, its watchdog
                // callback is removed and the notification is updated before reconnect kind 0 is
                // queued.
                if (service.vpnInterface != null) {
                    TProxyService.TProxyStopService();
                    service.watchdogHandler.removeCallbacks(TProxyService.watchdogOf(service));
                    service.sendStatusBroadcast(service.getString(R.string.grpc_cl_throughput_suffix));
                    service.notifier.update(service.getString(R.string.grpc_cl_throughput_suffix));
                    service.mainHandler.post(new VpnReconnectRunnable(this, 0));
                } else if (clientResult.getError().getMessage().equals("no nodes available for the selected filters")) {
                    service.sendStatusBroadcast(service.getString(R.string.status_no_nodes));
                    service.mainHandler.post(new VpnReconnectRunnable(this, 1));
                } else {
                    service.sendStatusBroadcast(service.getString(R.string.grpc_cl_text5));
                    service.mainHandler.post(new VpnReconnectRunnable(this, 1));
                }
                return null;
            }
            int port = (int) clientResult.getPort();
            service.socksPort = port;
            // The comparison ignores case, so "False" also clears the credentials. Any other value
            // keeps the client's credentials, with nulls turned into empty strings.
            if ("false".equalsIgnoreCase(socksAuthEnabled)) {
                service.socksUsername = "";
                service.socksPassword = "";
            } else {
                String socksUsername = clientResult.getSocksUsername();
                String socksPassword = clientResult.getSocksPassword();
                if (socksUsername == null) {
                    socksUsername = "";
                }
                service.socksUsername = socksUsername;
                if (socksPassword == null) {
                    socksPassword = "";
                }
                service.socksPassword = socksPassword;
            }
            Bundle successBundle = new Bundle();
            successBundle.putString("STATUS", "success");
            service.analytics.logEvent("CONNECTION_SUCCESS", successBundle);
            // connectedSince is set only while it is zero, so a reconnect keeps the time the first
            // connection started.
            if (service.connectedSince == 0) {
                service.connectedSince = System.currentTimeMillis();
            }
            service.sendStatusBroadcast(service.getString(R.string.grpc_cl_text14), port);
            service.persistConnectedSnapshot();
            // The interface check picks the next step: an existing interface is restarted on the
            // new port (TunnelRunnable kind 0); otherwise the service is started (kind 1).
            if (service.vpnInterface != null) {
                service.mainHandler.post(new TunnelRunnable(this, port, 0));
            } else {
                service.mainHandler.post(new TunnelRunnable(this, port, 1));
            }
            return null;
        } catch (Exception unused) {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("STATUS", "failure");
            service.analytics.logEvent("CONNECTION_FAILURE", errorBundle);
            if (service.vpnInterface != null) {
                TProxyService.TProxyStopService();
                service.watchdogHandler.removeCallbacks(TProxyService.watchdogOf(service));
                service.sendStatusBroadcast(service.getString(R.string.grpc_cl_throughput_suffix));
                service.notifier.update(service.getString(R.string.grpc_cl_throughput_suffix));
                service.mainHandler.post(new VpnReconnectRunnable(this, 2));
            } else {
                service.sendStatusBroadcast(service.getString(R.string.status_start_failed));
                service.mainHandler.post(new VpnReconnectRunnable(this, 3));
            }
            return null;
        }
    }
}
