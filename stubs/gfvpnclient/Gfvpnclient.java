package gfvpnclient;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * STAND-IN for the vendor's native Go client "gfvpnclient" (a gomobile AAR with JNI libraries that
 * is not available). Same Java API as the gomobile binding the app calls; it does the client's job
 * on local data:
 * <ul>
 * <li>{@link #getServerSelectionOptionsJSON} computes the server list (countries with node counts,
 *     backend groups, transports) from the node list file described in {@link NodeList}
 *     ("nodes.json" in the work dir).</li>
 * <li>{@link #start} picks the nodes the selection and transport allow (failing with "no nodes
 *     available for the selected filters" when none match), asks for a captcha first when the
 *     node wants one, runs a SOCKS5 proxy on 127.0.0.1 with a fresh user/password (none when
 *     SocksAuthEnabled is "false") that forwards each connection, and reports status and the
 *     nodes in use through the callbacks.</li>
 * <li>While running it watches the node list file and reports changes (ConfigUpdateCallback).</li>
 * </ul>
 * The callback setters and {@link #stop} stand for the binding's registration and stop functions,
 * whose names the app's code does not show.
 */
public abstract class Gfvpnclient {
    private static volatile StatusCallback statusCallback;
    private static volatile ConfigUpdateCallback configUpdateCallback;
    private static volatile NodeInfoCallback nodeInfoCallback;
    private static volatile NetworkDNSCallback networkDNSCallback;
    private static volatile CaptchaCallback captchaCallback;

    private static final Object lock = new Object();
    private static final SecureRandom random = new SecureRandom();
    /** Backend groups whose captcha was solved in this process; they don't ask again. */
    private static final Set<String> admitted = ConcurrentHashMap.newKeySet();
    private static Socks5Server proxy;
    private static Thread watcher;
    private static volatile CountDownLatch captchaWait;
    private static volatile int generation;
    private static volatile String dnsServers = "";

    public static void setStatusCallback(StatusCallback cb) { statusCallback = cb; }
    public static void setConfigUpdateCallback(ConfigUpdateCallback cb) { configUpdateCallback = cb; }
    public static void setNodeInfoCallback(NodeInfoCallback cb) { nodeInfoCallback = cb; }
    public static void setNetworkDNSCallback(NetworkDNSCallback cb) { networkDNSCallback = cb; }
    public static void setCaptchaCallback(CaptchaCallback cb) { captchaCallback = cb; }

    public static String getServerSelectionOptionsJSON(String workDir) throws Exception {
        return NodeList.load(workDir).optionsJson();
    }

    public static boolean isRunning() {
        synchronized (lock) {
            return proxy != null;
        }
    }

    /** DNS servers of the underlying network as last reported by the app. */
    public static String getDnsServers() {
        return dnsServers;
    }

    public static ClientResult start(ClientConfig config) {
        stop();
        int myGeneration;
        synchronized (lock) {
            myGeneration = ++generation;
        }
        status("Connecting...", config.serverSelection);
        NodeList list;
        try {
            list = NodeList.load(config.workDir);
        } catch (Exception e) {
            return ClientResult.failure("cannot read node list: " + e.getMessage());
        }
        List<NodeList.Node> chosen = list.select(config.serverSelection, config.transport);
        if (chosen.isEmpty()) {
            return ClientResult.failure("no nodes available for the selected filters");
        }
        int wanted = (int) Math.max(1, config.simultaneousConnections);
        if (config.maxConcurrentAttempts > 0) wanted = (int) Math.min(wanted, config.maxConcurrentAttempts);
        chosen = chosen.subList(0, Math.min(wanted, chosen.size()));
        NetworkDNSCallback dns = networkDNSCallback;
        if (dns != null) dnsServers = dns.getNetworkDNSServers();

        NodeList.Node first = chosen.get(0);
        if (first.captcha && !admitted.contains(first.group)) {
            if (!passCaptcha(first, myGeneration)) return ClientResult.failure("startup cancelled");
        }
        boolean auth = !"false".equalsIgnoreCase(config.socksAuthEnabled);
        String user = auth ? "gf" + token(4) : "";
        String password = auth ? token(12) : "";
        Socks5Server server;
        synchronized (lock) {
            if (myGeneration != generation) return ClientResult.failure("startup cancelled");
            try {
                server = new Socks5Server(user, password);
            } catch (Exception e) {
                return ClientResult.failure("cannot open local proxy: " + e.getMessage());
            }
            proxy = server;
            watcher = watch(list, config.workDir, myGeneration);
        }
        for (int i = 0; i < chosen.size(); i++) {
            NodeList.Node n = chosen.get(i);
            NodeInfoCallback cb = nodeInfoCallback;
            if (cb == null) break;
            try {
                cb.onNodeInfoUpdate(i, n.host, n.group, n.transport, n.latencyMs + " ms", "connected");
            } catch (Exception ignored) {
                // The app's failure to record a node does not stop the client.
            }
        }
        status("All connections active", first.group);
        return new ClientResult(null, server.port(), user, password, list.version);
    }

    /** Stops the proxy and the file watcher, and cancels a start that waits for a captcha. */
    public static void stop() {
        synchronized (lock) {
            generation++;
            if (proxy != null) proxy.close();
            proxy = null;
            if (watcher != null) watcher.interrupt();
            watcher = null;
        }
        CountDownLatch wait = captchaWait;
        if (wait != null) wait.countDown();
    }

    private static void status(String status, String detail) {
        StatusCallback cb = statusCallback;
        if (cb != null) cb.onStatusUpdate(status, detail);
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * Serves the node's captcha page on 127.0.0.1 and waits until it is solved (GET /solve) or the
     * start is cancelled by stop().
     */
    private static boolean passCaptcha(NodeList.Node node, int myGeneration) {
        CaptchaCallback cb = captchaCallback;
        if (cb == null) return false;
        CountDownLatch wait = new CountDownLatch(1);
        boolean[] solved = {false};
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (Exception e) {
            return false;
        }
        http.createContext("/", exchange -> {
            boolean solving = exchange.getRequestURI().getPath().equals("/solve");
            String page = solving ? "<p>Thanks, you can close this window.</p>"
                    : "<p>Node " + node.group + " asks you to confirm you are human.</p><a href=\"/solve\">I am human</a>";
            byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
            if (solving) {
                solved[0] = true;
                wait.countDown();
            }
        });
        http.start();
        captchaWait = wait;
        if (generation != myGeneration) wait.countDown();
        try {
            cb.onCaptchaRequired("http://127.0.0.1:" + http.getAddress().getPort() + "/captcha?node=" + node.group);
            wait.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            captchaWait = null;
            http.stop(0);
        }
        if (!solved[0]) return false;
        admitted.add(node.group);
        cb.onCaptchaResolved();
        return true;
    }

    /** Polls the node list file while the client runs and reports each change once. */
    private static Thread watch(NodeList loaded, String workDir, int myGeneration) {
        Thread t = new Thread(() -> {
            File seen = loaded.file;
            long stamp = loaded.lastModified;
            while (generation == myGeneration) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                File now = NodeList.locate(workDir);
                long nowStamp = now != null ? now.lastModified() : 0;
                if (!java.util.Objects.equals(now, seen) || nowStamp != stamp) {
                    seen = now;
                    stamp = nowStamp;
                    ConfigUpdateCallback cb = configUpdateCallback;
                    if (cb != null && generation == myGeneration) cb.onConfigUpdated();
                }
            }
        }, "gfvpnclient-config");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
