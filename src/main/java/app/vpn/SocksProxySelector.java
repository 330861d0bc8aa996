package app.vpn;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


public final class SocksProxySelector extends java.net.ProxySelector {

    @Override
    public final void connectFailed(URI uri, java.net.SocketAddress socketAddress, java.io.IOException exception) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(socketAddress, "sa");
        Intrinsics.checkNotNullParameter(exception, "ioe");
    }

    @Override
    public final List select(URI uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The port is read on each call, so a change applies from the next connection on.
        Integer port = SupabaseManager.activeAccountId;
        if (port != null) {
            return CollectionsKt.listOf(new Proxy(Proxy.Type.SOCKS,
                    new InetSocketAddress("127.0.0.1", port.intValue())));
        }
        return CollectionsKt.listOf(Proxy.NO_PROXY);
    }
}
