package com.quadarel.bs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import app.vpn.BroadcastHelper;
import app.vpn.CountryCodeResolver;
import app.vpn.DeferredTask;
import app.vpn.NetworkCallbacks;
import app.vpn.NetworkCallbacks2;
import app.vpn.NodeInfoSnapshot;
import app.vpn.ServiceRunnable;
import app.vpn.StartTunnelTask;
import app.vpn.TunnelCallbacks;

import com.google.firebase.analytics.FirebaseAnalytics;

import gfvpnclient.Gfvpnclient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The VPN service (runs in the ":native" process). CONNECT starts the native client
 * (StartTunnelTask), which opens a local SOCKS5 proxy; the VpnService interface is then handed to
 * tun2socks pointed at that proxy. The service reports to the app through in-package broadcasts
 * (VPN_STATUS_CHANGED with the status texts VpnBroadcastReceiver compares, VPN_NODE_INFO,
 * TRAFFIC_STATS, CONFIG_UPDATED), keeps filesDir/vpn_state.json (version 2) for the tile and for
 * MainActivity's restore, reconnects on failures and network changes, handles PAUSE and DISCONNECT,
 * and relays the client's captcha requests to CaptchaWebViewActivity.
 *
 * tun2socks: on a device TProxyStartService/TProxyStopService/TProxyGetStats are static native
 * methods that libhev-socks5-tunnel registers on this class. That library is not available, so
 * they are plain static methods here that delegate to the stand-in tun2socks.Tun2Socks (stubs/).
 *
 * vpn_state.json keys: version (2), is_connected, socks_port, socks_username, socks_password,
 * connection_start_time_ms, node_change_count, last_updated_at_ms, cached_nodes: [{connection_id,
 * transport_type, sni, host, ip, backend_group}].
 */
public class TProxyService extends VpnService {
    public static final String ACTION_CONNECT = "com.quadarel.bs.CONNECT";
    public static final String ACTION_DISCONNECT = "com.quadarel.bs.DISCONNECT";
    public static final String ACTION_PAUSE = "com.quadarel.bs.PAUSE";
    static final int FOREGROUND_ID = 1;

    public static void TProxyStartService(String configPath, int fd) {
        tun2socks.Tun2Socks.start(configPath, fd);
    }

    public static void TProxyStopService() {
        tun2socks.Tun2Socks.stop();
    }

    public static long[] TProxyGetStats() {
        return tun2socks.Tun2Socks.stats();
    }

    /** Counted down when the last stop of the client and the tunnel has finished. */
    private static volatile CountDownLatch pendingTeardown;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler watchdogHandler = new Handler(Looper.getMainLooper());
    public FirebaseAnalytics analytics;
    public volatile ParcelFileDescriptor vpnInterface;
    public Network underlayNetwork;
    public boolean underlayTracked;
    public volatile Network underlyingNetwork;

    public String serverSelectionOverride;
    public String transportOverride;
    public String nodeRotationOverride;
    public String useRemoteConfigOverride;
    public String useCachedNodesOverride;
    public String splitTunnelOverride;
    public String socksAuthOverride;
    public int simultaneousConnectionsOverride = -1;
    public int maxConcurrentAttemptsOverride = -1;
    public boolean globalRouting = true;
    public ArrayList<String> allowedApps = new ArrayList<>();
    public boolean useMappedDns = true;

    public volatile int socksPort;
    public volatile String socksUsername = "";
    public volatile String socksPassword = "";
    public volatile long connectedSince;
    public volatile int nodeChangeCount;
    public final Notifier notifier = new Notifier();

    private final Map<Integer, NodeInfoSnapshot> nodeSnapshots = new ConcurrentHashMap<>();
    private final Runnable watchdog = new ServiceRunnable(this, 0);
    private final Runnable reconnect = new ServiceRunnable(this, 1);
    private final ExecutorService starter = Executors.newSingleThreadExecutor();
    private NetworkCallbacks networkCallback;
    private int reconnectAttempts;
    /** True from DISCONNECT/PAUSE until the next CONNECT; stops reconnects and watchdog work. */
    private volatile boolean stopped = true;
    /** Captcha page the client waits on, shown again on CAPTCHA_RESURFACE. */
    private volatile String pendingCaptchaUrl;
    private volatile boolean starting;

    private final BroadcastReceiver captchaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quadarel.bs.CAPTCHA_CANCELLED".equals(intent.getAction())) {
                // The user closed the captcha: the client cannot get in, so the start is given up.
                if (pendingCaptchaUrl != null) {
                    pendingCaptchaUrl = null;
                    stopService();
                }
            } else if (pendingCaptchaUrl != null) {
                showCaptcha(pendingCaptchaUrl);
            }
        }
    };

    public static Runnable watchdogOf(TProxyService service) {
        return service.watchdog;
    }

    public static Map<Integer, NodeInfoSnapshot> nodeSnapshotsOf(TProxyService service) {
        return service.nodeSnapshots;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        IntentFilter filter = new IntentFilter("com.quadarel.bs.CAPTCHA_CANCELLED");
        filter.addAction("com.quadarel.bs.CAPTCHA_RESURFACE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(captchaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(captchaReceiver, filter);
        }
        TunnelCallbacks tunnelCallbacks = new TunnelCallbacks(this);
        NetworkCallbacks2 systemCallbacks = new NetworkCallbacks2(this, this, 0);
        Gfvpnclient.setStatusCallback(tunnelCallbacks);
        Gfvpnclient.setConfigUpdateCallback(tunnelCallbacks);
        Gfvpnclient.setNodeInfoCallback(tunnelCallbacks);
        Gfvpnclient.setNetworkDNSCallback(systemCallbacks);
        Gfvpnclient.setCaptchaCallback(systemCallbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_DISCONNECT.equals(action)) {
            stopService();
        } else if (ACTION_PAUSE.equals(action)) {
            stopService();
            ModNotifyHelper.setPaused(this, true);
            ModNotifyHelper.showNotification(this);
        } else if (ACTION_CONNECT.equals(action)) {
            readOverrides(intent);
            ModNotifyHelper.setPaused(this, false);
            ModNotifyHelper.cancelNotification(this);
            connect();
        }
        return START_NOT_STICKY;
    }

    private void readOverrides(Intent intent) {
        serverSelectionOverride = intent.getStringExtra("SERVER_SELECTION_MODE");
        transportOverride = intent.getStringExtra("TRANSPORT_MODE");
        simultaneousConnectionsOverride = intent.getIntExtra("SIMULTANEOUS_CONNECTIONS", -1);
        nodeRotationOverride = intent.getStringExtra("NODE_ROTATION_ENABLED");
        maxConcurrentAttemptsOverride = intent.getIntExtra("MAX_CONCURRENT_ATTEMPTS", -1);
        useRemoteConfigOverride = intent.getStringExtra("USE_REMOTE_CONFIG");
        useCachedNodesOverride = intent.getStringExtra("USE_CACHED_NODES");
        splitTunnelOverride = intent.getStringExtra("SPLIT_TUNNEL_ENABLED");
        socksAuthOverride = intent.getStringExtra("SOCKS_AUTH_ENABLED");
        useMappedDns = intent.getBooleanExtra("USE_MAPPED_DNS", true);
        globalRouting = intent.getBooleanExtra("GLOBAL", getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE).getBoolean("Global", true));
        ArrayList<String> apps = intent.getStringArrayListExtra("APPS");
        if (apps == null) {
            // The tile and the notification send no list; the saved one applies.
            apps = new ArrayList<>(getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE).getStringSet("Apps", new java.util.HashSet<>()));
        }
        allowedApps = apps;
    }

    /** Starts (or restarts, keeping an existing interface) the client on the background executor. */
    private void connect() {
        stopped = false;
        reconnectAttempts = 0;
        mainHandler.removeCallbacks(reconnect);
        startForeground(FOREGROUND_ID, buildNotification(getString(R.string.grpc_cl_text1)));
        if (networkCallback == null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            underlyingNetwork = cm.getActiveNetwork();
            networkCallback = new NetworkCallbacks(0, this);
            try {
                cm.registerDefaultNetworkCallback(networkCallback);
            } catch (RuntimeException e) {
                networkCallback = null;
            }
        }
        if (Gfvpnclient.isRunning()) beginTeardown(false);
        submitStart();
    }

    /** Queues a client start; the watchdog leaves the client alone while one is under way. */
    private void submitStart() {
        starting = true;
        StartTunnelTask task = new StartTunnelTask(this, getSharedPreferences("supabase_manager", Context.MODE_PRIVATE).getString("last_known_user_id", ""));
        starter.submit(() -> {
            try {
                return task.call();
            } finally {
                starting = false;
            }
        });
    }

    /** Stops the client and the tunnel on a separate thread (so a start waiting on a captcha ends). */
    private void beginTeardown(boolean tunnelToo) {
        CountDownLatch latch = new CountDownLatch(1);
        pendingTeardown = latch;
        Thread t = new Thread(tunnelToo ? new DeferredTask(1) : () -> {
            Gfvpnclient.stop();
            latch.countDown();
        }, "tproxy-teardown");
        t.start();
    }

    public static void handleDeferredTask() {
        Gfvpnclient.stop();
        TProxyStopService();
        CountDownLatch latch = pendingTeardown;
        if (latch != null) latch.countDown();
    }

    public void awaitPendingTeardown() throws InterruptedException {
        CountDownLatch latch = pendingTeardown;
        if (latch != null) latch.await(10, TimeUnit.SECONDS);
    }

    public String getDeviceCountryCode() {
        try {
            return CountryCodeResolver.getInstance().getCountryCode(this);
        } catch (RuntimeException e) {
            return CountryCodeResolver.detectCountry(this);
        }
    }

    public void sendStatusBroadcast(String status) {
        Intent intent = new Intent("com.quadarel.bs.VPN_STATUS_CHANGED");
        intent.putExtra("com.quadarel.bs.STATUS_MESSAGE", status);
        broadcast(intent);
    }

    /** The connected status, with what the app needs to route its own traffic through the proxy. */
    public void sendStatusBroadcast(String status, int port) {
        // A start that finished after DISCONNECT must not report itself connected.
        if (stopped) return;
        Intent intent = new Intent("com.quadarel.bs.VPN_STATUS_CHANGED");
        intent.putExtra("com.quadarel.bs.STATUS_MESSAGE", status);
        intent.putExtra("com.quadarel.bs.CONNECTION_START_TIME", connectedSince);
        intent.putExtra("com.quadarel.bs.NODE_CHANGE_COUNT", nodeChangeCount);
        intent.putExtra("com.quadarel.bs.SOCKS_PORT", port);
        intent.putExtra("com.quadarel.bs.SOCKS_USERNAME", socksUsername);
        intent.putExtra("com.quadarel.bs.SOCKS_PASSWORD", socksPassword);
        broadcast(intent);
        notifier.update(status);
    }

    public void sendConfigUpdatedBroadcast() {
        broadcast(new Intent("com.quadarel.bs.CONFIG_UPDATED"));
    }

    public void sendNodeInfoBroadcast(long index, String server, String location, String protocol, String latency, String status) {
        Intent intent = new Intent("com.quadarel.bs.VPN_NODE_INFO");
        intent.putExtra("com.quadarel.bs.CONNECTION_ID", index);
        // The client reports a node's backend group as its location.
        intent.putExtra("com.quadarel.bs.BACKEND_GROUP", location);
        broadcast(intent);
    }

    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            BroadcastHelper.broadcastIntent(this, intent);
        } else {
            sendBroadcast(intent);
        }
    }

    /** Writes filesDir/vpn_state.json (keys in the class comment); connected while a proxy port is known. */
    public synchronized void persistConnectedSnapshot() {
        try {
            JSONArray nodes = new JSONArray();
            for (Map.Entry<Integer, NodeInfoSnapshot> e : nodeSnapshots.entrySet()) {
                NodeInfoSnapshot n = e.getValue();
                nodes.put(new JSONObject()
                        .put("connection_id", (long) e.getKey())
                        .put("transport_type", n.protocol)
                        .put("sni", "")
                        .put("host", n.server)
                        .put("ip", "")
                        .put("backend_group", n.location));
            }
            JSONObject state = new JSONObject()
                    .put("version", 2)
                    .put("is_connected", !stopped && socksPort > 0)
                    .put("socks_port", socksPort)
                    .put("socks_username", socksUsername)
                    .put("socks_password", socksPassword)
                    .put("connection_start_time_ms", connectedSince)
                    .put("node_change_count", nodeChangeCount)
                    .put("cached_nodes", nodes)
                    .put("last_updated_at_ms", System.currentTimeMillis());
            File file = new File(getFilesDir(), "vpn_state.json");
            File tmp = new File(getFilesDir(), "vpn_state.json.tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(state.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) throw new IOException("rename failed");
        } catch (Exception ignored) {
            // The file is a hint for the tile and the app; a failed write leaves the previous one.
        }
    }

    /** Establishes the VPN interface and starts tun2socks towards the proxy on port. */
    public void startService(int port) {
        if (stopped) return;
        try {
            Builder builder = new Builder()
                    .setSession("КИБЕРПОРТАЛ")
                    .setMtu(8500)
                    .addAddress(InetAddress.getByAddress(new byte[]{(byte) 198, 18, 0, 1}), 32)
                    .addRoute(InetAddress.getByAddress(new byte[]{0, 0, 0, 0}), 0)
                    .addDnsServer(InetAddress.getByAddress(useMappedDns ? new byte[]{(byte) 198, 18, 0, 2} : new byte[]{1, 1, 1, 1}));
            if (!globalRouting && !allowedApps.isEmpty()) {
                for (String pkg : allowedApps) {
                    try {
                        builder.addAllowedApplication(pkg);
                    } catch (PackageManager.NameNotFoundException ignored) {
                        // An uninstalled app is skipped.
                    }
                }
            } else {
                // The service's own connections (the proxy's outbound side) must not loop back.
                builder.addDisallowedApplication(getPackageName());
            }
            if (underlyingNetwork != null) builder.setUnderlyingNetworks(new Network[]{underlyingNetwork});
            vpnInterface = builder.establish();
        } catch (Exception e) {
            vpnInterface = null;
        }
        // Without an interface (the host has no VPN support, or consent was withdrawn) the proxy
        // still serves the app; the tunnel starts when an interface exists.
        if (vpnInterface != null) restartTunnel(port);
        reconnectAttempts = 0;
        watchdogHandler.removeCallbacks(watchdog);
        watchdogHandler.postDelayed(watchdog, 1000);
    }

    /** Points tun2socks at a new proxy port on the existing interface. */
    public void restartTunnel(int port) {
        if (stopped || vpnInterface == null) return;
        TProxyStopService();
        File config = new File(getFilesDir(), "tproxy.conf");
        StringBuilder yaml = new StringBuilder()
                .append("tunnel:\n  mtu: 8500\n")
                .append("socks5:\n  port: ").append(port).append("\n  address: 127.0.0.1\n  udp: 'udp'\n");
        if (!socksUsername.isEmpty()) {
            yaml.append("  username: '").append(socksUsername).append("'\n  password: '").append(socksPassword).append("'\n");
        }
        if (useMappedDns) {
            yaml.append("mapdns:\n  address: 198.18.0.2\n  port: 53\n  network: 100.64.0.0\n  netmask: 255.192.0.0\n");
        }
        try (FileOutputStream out = new FileOutputStream(config)) {
            out.write(yaml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            scheduleReconnect();
            return;
        }
        TProxyStartService(config.getAbsolutePath(), vpnInterface.getFd());
        reconnectAttempts = 0;
        watchdogHandler.removeCallbacks(watchdog);
        watchdogHandler.postDelayed(watchdog, 1000);
    }

    /** Retries the start after 2, 4, 8 ... (at most 30) seconds. */
    public void scheduleReconnect() {
        if (stopped) return;
        mainHandler.removeCallbacks(reconnect);
        long delay = Math.min(30_000L, 2_000L << Math.min(reconnectAttempts, 4));
        reconnectAttempts++;
        mainHandler.postDelayed(reconnect, delay);
    }

    /** Watchdog tick: traffic stats while the tunnel runs; a reconnect when the client died. */
    public static void runScheduledTask(TProxyService service) {
        if (service.stopped) return;
        if (!service.starting && !Gfvpnclient.isRunning() && !service.mainHandler.hasCallbacks(service.reconnect)) {
            service.sendStatusBroadcast(service.getString(R.string.grpc_cl_throughput_suffix));
            service.notifier.update(service.getString(R.string.grpc_cl_throughput_suffix));
            service.scheduleReconnect();
            return;
        }
        if (service.vpnInterface != null) {
            long[] stats = TProxyGetStats();
            Intent intent = new Intent("com.quadarel.bs.TRAFFIC_STATS");
            intent.putExtra("statsString", "↑ " + Formatter.formatShortFileSize(service, stats[1])
                    + "  ↓ " + Formatter.formatShortFileSize(service, stats[3]));
            service.broadcast(intent);
        }
        service.watchdogHandler.postDelayed(service.watchdog, 1000);
    }

    /** The queued reconnect: a fresh client start (the interface, if any, is kept). */
    public static void runQueuedTask(TProxyService service) {
        if (service.stopped) return;
        service.sendStatusBroadcast(service.getString(R.string.grpc_cl_title1));
        service.beginTeardown(false);
        service.submitStart();
    }

    /** Called by the default-network callback; the client reconnects over the new network. */
    public void notifyNetworkChanged(String reason) {
        underlyingNetwork = underlayNetwork;
        if (stopped) return;
        try {
            setUnderlyingNetworks(underlayNetwork != null ? new Network[]{underlayNetwork} : null);
        } catch (RuntimeException ignored) {
            // Only meaningful while an interface exists.
        }
        if (underlayNetwork != null) {
            reconnectAttempts = 0;
            mainHandler.removeCallbacks(reconnect);
            mainHandler.post(reconnect);
        }
    }

    /** Opens the captcha the client waits on (CaptchaRequiredTask posts this for NetworkCallbacks2). */
    public void showCaptcha(String url) {
        pendingCaptchaUrl = url;
        Intent intent = new Intent(this, CaptchaWebViewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.quadarel.bs.extra.CAPTCHA_URL", url);
        startActivity(intent);
    }

    /** The client got in: close the captcha screen (CaptchaResolvedTask posts this for NetworkCallbacks2). */
    public void captchaResolved() {
        pendingCaptchaUrl = null;
        broadcast(new Intent("com.quadarel.bs.action.CAPTCHA_DISMISS"));
    }

    /** Stops everything: client, tunnel, interface, notification; the state file says disconnected. */
    public void stopService() {
        boolean wasRunning = !stopped;
        stopped = true;
        mainHandler.removeCallbacks(reconnect);
        watchdogHandler.removeCallbacks(watchdog);
        if (networkCallback != null) {
            try {
                ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException ignored) {
            }
            networkCallback = null;
        }
        beginTeardown(true);
        ParcelFileDescriptor pfd = vpnInterface;
        vpnInterface = null;
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException ignored) {
            }
        }
        if (pendingCaptchaUrl != null) captchaResolved();
        socksPort = 0;
        socksUsername = "";
        socksPassword = "";
        connectedSince = 0;
        nodeChangeCount = 0;
        nodeSnapshots.clear();
        persistConnectedSnapshot();
        if (wasRunning) sendStatusBroadcast(getString(R.string.grpc_cl_text7));
        ModNotifyHelper.setPaused(this, false);
        ModNotifyHelper.cancelNotification(this);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onRevoke() {
        stopService();
    }

    @Override
    public void onDestroy() {
        if (!stopped) stopService();
        try {
            unregisterReceiver(captchaReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        starter.shutdownNow();
        // A paused VPN keeps its "on" notification after the service is gone.
        ModNotifyHelper.resumeIfPaused(this);
        super.onDestroy();
    }

    private Notification buildNotification(String text) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel("gfvpn_channel") == null) {
            nm.createNotificationChannel(new NotificationChannel("gfvpn_channel", "VPN", NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "gfvpn_channel");
        builder.setContentTitle("СЕТЕВОЙ ЩИТ");
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        ModNotifyHelper.setNotificationActions(builder, this);
        return builder.build();
    }

    /** Keeps the foreground notification's text in step with the connection. */
    public final class Notifier {
        public void update(String text) {
            if (stopped) return;
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(FOREGROUND_ID, buildNotification(text));
        }
    }
}
