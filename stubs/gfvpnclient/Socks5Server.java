/*
 * A loopback SOCKS5 proxy on a free port chosen by the system. A daemon thread accepts connections
 * and gives each its own thread. That thread agrees on a method: no auth when user is empty,
 * otherwise username/password. It then reads one CONNECT request, dials the named host directly
 * within 10 s and pipes both directions on two threads. Every accepted and dialed socket is kept
 * in open, so close() can end them all. Any other command gets reply 7, and an unknown address
 * type gets reply 8.
 */
package gfvpnclient;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in part (see Gfvpnclient): the client's local SOCKS5 proxy (RFC 1928, CONNECT only) on
 * 127.0.0.1, with username/password auth (RFC 1929) unless started without credentials. Each
 * accepted connection is forwarded to the address the request names.
 */
final class Socks5Server implements Closeable {
    private final ServerSocket server;
    private final String user;
    private final String password;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean closed;

    Socks5Server(String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "gfvpnclient-socks");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "gfvpnclient-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Socket target = null;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            int wanted = user.isEmpty() ? 0 : 2;
            boolean offered = false;
            for (byte m : methods) offered |= m == wanted;
            if (!offered) {
                out.write(new byte[]{5, (byte) 0xFF});
                return;
            }
            out.write(new byte[]{5, (byte) wanted});
            if (wanted == 2) {
                in.readUnsignedByte();
                String u = readString(in);
                String p = readString(in);
                boolean ok = u.equals(user) && p.equals(password);
                out.write(new byte[]{1, (byte) (ok ? 0 : 1)});
                if (!ok) return;
            }
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int atyp = in.readUnsignedByte();
            InetAddress host;
            if (atyp == 1) {
                byte[] a = new byte[4];
                in.readFully(a);
                host = InetAddress.getByAddress(a);
            } else if (atyp == 4) {
                byte[] a = new byte[16];
                in.readFully(a);
                host = InetAddress.getByAddress(a);
            } else if (atyp == 3) {
                host = InetAddress.getByName(readString(in));
            } else {
                reply(out, 8);
                return;
            }
            int port = in.readUnsignedShort();
            if (cmd != 1) {
                reply(out, 7);
                return;
            }
            target = new Socket();
            open.add(target);
            try {
                target.connect(new InetSocketAddress(host, port), 10_000);
            } catch (IOException e) {
                reply(out, 5);
                return;
            }
            reply(out, 0);
            Socket t = target;
            Thread up = new Thread(() -> pipe(client, t), "gfvpnclient-up");
            up.setDaemon(true);
            up.start();
            pipe(t, client);
            up.join();
        } catch (Exception ignored) {
            // A broken client connection only ends that connection.
        } finally {
            close(client);
            if (target != null) close(target);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedByte()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void reply(OutputStream out, int code) throws IOException {
        out.write(new byte[]{5, (byte) code, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Copies from one socket to the other until EOF, then half-closes the receiving side. */
    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // The other direction or close() ends the connection.
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) close(s);
    }
}
