package tun2socks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the tun2socks JNI library (hev-socks5-tunnel: TProxyStartService(config, fd),
 * TProxyStopService(), TProxyGetStats()), which is a native .so that is not available. It checks
 * the config the service wrote (a socks5 section with port and address), reads the packets the
 * system writes to the tun fd (when the fd can be opened, via /proc/self/fd) and counts them.
 * It does not carry them to the proxy. Stats are its own counters, in hev's order:
 * {tx packets, tx bytes, rx packets, rx bytes}; "tx" is what it read from the tun.
 */
public final class Tun2Socks {
    private static final AtomicLong txPackets = new AtomicLong();
    private static final AtomicLong txBytes = new AtomicLong();
    private static final AtomicLong rxPackets = new AtomicLong();
    private static final AtomicLong rxBytes = new AtomicLong();
    private static Thread reader;
    private static InputStream tun;
    private static volatile int socksPort;

    private Tun2Socks() {
    }

    public static synchronized void start(String configPath, int fd) {
        stop();
        socksPort = readPort(configPath);
        txPackets.set(0);
        txBytes.set(0);
        rxPackets.set(0);
        rxBytes.set(0);
        File dev = new File("/proc/self/fd/" + fd);
        if (fd < 0 || !dev.exists()) return;
        try {
            tun = new FileInputStream(dev);
        } catch (IOException e) {
            return;
        }
        InputStream in = tun;
        reader = new Thread(() -> {
            byte[] packet = new byte[65535];
            try {
                int n;
                while ((n = in.read(packet)) >= 0) {
                    if (n == 0) continue;
                    txPackets.incrementAndGet();
                    txBytes.addAndGet(n);
                }
            } catch (IOException ignored) {
                // Closed by stop().
            }
        }, "tun2socks");
        reader.setDaemon(true);
        reader.start();
    }

    public static synchronized void stop() {
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException ignored) {
            }
        }
        tun = null;
        if (reader != null) reader.interrupt();
        reader = null;
        socksPort = 0;
    }

    public static long[] stats() {
        return new long[]{txPackets.get(), txBytes.get(), rxPackets.get(), rxBytes.get()};
    }

    /** The proxy port the running tunnel points at, 0 when stopped. */
    public static int socksPort() {
        return socksPort;
    }

    private static int readPort(String configPath) {
        try {
            boolean inSocks = false;
            for (String line : new String(Files.readAllBytes(new File(configPath).toPath()), StandardCharsets.UTF_8).split("\n")) {
                if (!line.startsWith(" ")) inSocks = line.trim().equals("socks5:");
                else if (inSocks && line.trim().startsWith("port:")) return Integer.parseInt(line.trim().substring(5).trim());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad tun2socks config " + configPath, e);
        }
        throw new IllegalArgumentException("no socks5 port in " + configPath);
    }
}
