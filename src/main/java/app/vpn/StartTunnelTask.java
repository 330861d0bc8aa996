package app.vpn;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.quadarel.bs.TProxyService;

import gfvpnclient.ClientConfig;
import gfvpnclient.ClientResult;
import gfvpnclient.Gfvpnclient;

import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one client start: resolves the settings, starts Gfvpnclient, logs an analytics event, and
 * posts the next UI step to mainHandler.
 */
public final class StartTunnelTask implements Callable {
    public final String clientId;
    public final TProxyService service;

    public StartTunnelTask(TProxyService tProxyService, String clientId) {
        this.service = tProxyService;
        this.clientId = clientId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TProxyService tProxyService = this.service;
        try {
            // Waits for any pending teardown before reporting a new start, so the two do not
            // overlap.
            tProxyService.awaitPendingTeardown();
            tProxyService.sendStatusBroadcast(tProxyService.getString(2131886490));
            Bundle bundle = new Bundle();
            bundle.putString("STATUS", "start");
            com.google.firebase.analytics.FirebaseAnalytics startClient = tProxyService.analytics;
            startClient.getClass();
            startClient.logEvent("GFVPN_STARTED", bundle);
            String absolutePath = tProxyService.getFilesDir().getAbsolutePath();
            String deviceCountryCode = tProxyService.getDeviceCountryCode();
            VpnPreferences appPrefs = new VpnPreferences(tProxyService, 1);
            String serverSelection = tProxyService.serverSelectionOverride;
            // Each setting takes the service's override when one is set (a non-null String, or an
            // int of zero or more). Otherwise it falls back to the stored preference.
            if (serverSelection == null) {
                serverSelection = appPrefs.getServerSelectionMode();
            }
            String transport = tProxyService.transportOverride;
            if (transport == null) {
                transport = appPrefs.getTransportMode();
            }
            int simultaneousConnections = tProxyService.simultaneousConnectionsOverride;
            if (simultaneousConnections < 0) {
                simultaneousConnections = appPrefs.getSimultaneousConnections();
            }
            String nodeRotationEnabled = tProxyService.nodeRotationOverride;
            if (nodeRotationEnabled == null) {
                nodeRotationEnabled = appPrefs.getNodeRotationEnabled();
            }
            int maxConcurrentAttempts = tProxyService.maxConcurrentAttemptsOverride;
            if (maxConcurrentAttempts < 0) {
                maxConcurrentAttempts = appPrefs.getMaxConcurrentAttempts();
            }
            String useRemoteConfig = tProxyService.useRemoteConfigOverride;
            if (useRemoteConfig == null) {
                useRemoteConfig = appPrefs.getUseRemoteConfig();
            }
            String useCachedNodes = tProxyService.useCachedNodesOverride;
            if (useCachedNodes == null) {
                useCachedNodes = appPrefs.getUseCachedNodes();
            }
            String splitTunnelEnabled = tProxyService.splitTunnelOverride;
            if (splitTunnelEnabled == null) {
                splitTunnelEnabled = appPrefs.getSplitTunnelEnabled();
            }
            // Socks auth is read straight from SocksPrefs and becomes "true" when unset or null.
            // This also points appPrefs.prefs at that file.
            String socksAuthEnabled = tProxyService.socksAuthOverride;
            if (socksAuthEnabled == null) {
                SharedPreferences sharedPreferences = tProxyService.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                String storedValue = sharedPreferences.getString("SocksAuthEnabled", "true");
                socksAuthEnabled = storedValue == null ? "true" : storedValue;
            }
            ClientConfig clientConfig = new ClientConfig();
            clientConfig.setWorkDir(absolutePath);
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
            // Steps that touch the UI after start are posted to mainHandler rather than run in
            // this task.
            ClientResult clientResult = Gfvpnclient.start(clientConfig);
            if (clientResult.getError() != null) {
                Objects.toString(clientResult.getError());
                // A cancelled startup is not a failure, so it sends no analytics event, status or
                // reconnect. A null message throws here and is handled by the catch below as a
                // generic failure.
                if (clientResult.getError().getMessage().contains("startup cancelled")) {
                    return null;
                }
                Bundle failureBundle = new Bundle();
                failureBundle.putString("STATUS", "failure");
                com.google.firebase.analytics.FirebaseAnalytics failureClient = tProxyService.analytics;
                failureClient.getClass();
                failureClient.logEvent("CONNECTION_FAILURE", failureBundle);
                // With an interface up, the native proxy is stopped and the watchdog callback
                // removed before reconnect kind 0 is posted. Without one, a status naming the
                // cause is sent and kind 1 is posted.
                if (tProxyService.vpnInterface != null) {
                    TProxyService.TProxyStopService();
                    tProxyService.watchdogHandler.removeCallbacks(TProxyService.access$2100(tProxyService));
                    tProxyService.sendStatusBroadcast(tProxyService.getString(2131886433));
                    tProxyService.notifier.update(tProxyService.getString(2131886433));
                    tProxyService.mainHandler.post(new VpnReconnectRunnable(this, 0));
                } else if (clientResult.getError().getMessage().equals("no nodes available for the selected filters")) {
                    tProxyService.sendStatusBroadcast(tProxyService.getString(2131886410));
                    tProxyService.mainHandler.post(new VpnReconnectRunnable(this, 1));
                } else {
                    tProxyService.sendStatusBroadcast(tProxyService.getString(2131886191));
                    tProxyService.mainHandler.post(new VpnReconnectRunnable(this, 1));
                }
                return null;
            }
            clientResult.getConfigVersion();
            // The client's long port is narrowed to int.
            int port = (int) clientResult.getPort();
            tProxyService.socksPort = port;
            // Only "false" (in any case) turns auth off. Any other value keeps the client's
            // credentials, with null changed to "".
            if ("false".equalsIgnoreCase(socksAuthEnabled)) {
                tProxyService.socksUsername = "";
                tProxyService.socksPassword = "";
            } else {
                String socksUsername = clientResult.getSocksUsername();
                String socksPassword = clientResult.getSocksPassword();
                if (socksUsername == null) {
                    socksUsername = "";
                }
                tProxyService.socksUsername = socksUsername;
                if (socksPassword == null) {
                    socksPassword = "";
                }
                tProxyService.socksPassword = socksPassword;
                tProxyService.socksUsername.isEmpty();
                tProxyService.socksPassword.isEmpty();
                String currentUsername = tProxyService.socksUsername;
                String currentPassword = tProxyService.socksPassword;
            }
            Bundle successBundle = new Bundle();
            successBundle.putString("STATUS", "success");
            com.google.firebase.analytics.FirebaseAnalytics successClient = tProxyService.analytics;
            successClient.getClass();
            successClient.logEvent("CONNECTION_SUCCESS", successBundle);
            // connectedSince is set only while it is zero, so reconnects keep the first connect
            // time.
            if (tProxyService.connectedSince == 0) {
                tProxyService.connectedSince = System.currentTimeMillis();
            }
            tProxyService.sendStatusBroadcast(tProxyService.getString(2131886186), port);
            tProxyService.persistConnectedSnapshot();
            // An existing interface is restarted on the new port (kind 0); otherwise the service
            // is started (kind 1).
            if (tProxyService.vpnInterface != null) {
                tProxyService.mainHandler.post(new TunnelRunnable(this, port, 0));
            } else {
                tProxyService.mainHandler.post(new TunnelRunnable(this, port, 1));
            }
            return null;
        } catch (Exception unused) {
            Bundle errorBundle = new Bundle();
            errorBundle.putString("STATUS", "failure");
            com.google.firebase.analytics.FirebaseAnalytics errorClient = tProxyService.analytics;
            errorClient.getClass();
            errorClient.logEvent("CONNECTION_FAILURE", errorBundle);
            if (tProxyService.vpnInterface != null) {
                TProxyService.TProxyStopService();
                tProxyService.watchdogHandler.removeCallbacks(TProxyService.access$2100(tProxyService));
                tProxyService.sendStatusBroadcast(tProxyService.getString(2131886433));
                tProxyService.notifier.update(tProxyService.getString(2131886433));
                tProxyService.mainHandler.post(new VpnReconnectRunnable(this, 2));
            } else {
                tProxyService.sendStatusBroadcast(tProxyService.getString(2131886190));
                tProxyService.mainHandler.post(new VpnReconnectRunnable(this, 3));
            }
            return null;
        }
    }
}
