/*
 * Immutable description of one connection endpoint: a numeric id plus transport type, SNI, host,
 * IP and backend group strings. Equality covers all six fields, and ArrayList comparisons of nodes
 * such as ProxySnapshot.cachedNodes depend on it. Hashing and the text form use the same fields in
 * the same order.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class ConnectionNode {
    public final long connectionId;
    public final String transportType;
    public final String sni;
    public final String host;
    public final String ip;
    public final String backendGroup;

    public ConnectionNode(long connectionId, String transportType, String sni, String host,
            String ip, String backendGroup) {
        this.connectionId = connectionId;
        this.transportType = transportType;
        this.sni = sni;
        this.host = host;
        this.ip = ip;
        this.backendGroup = backendGroup;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionNode)) return false;
        ConnectionNode connectionNode = (ConnectionNode) o;
        if (this.connectionId != connectionNode.connectionId) return false;
        // String fields are compared with the null-safe areEqual, so equals tolerates nulls;
        // hashCode, however, calls hashCode on each string and throws if any is null.
        if (!Intrinsics.areEqual(this.transportType, connectionNode.transportType)) return false;
        if (!Intrinsics.areEqual(this.sni, connectionNode.sni)) return false;
        if (!Intrinsics.areEqual(this.host, connectionNode.host)) return false;
        if (!Intrinsics.areEqual(this.ip, connectionNode.ip)) return false;
        return Intrinsics.areEqual(this.backendGroup, connectionNode.backendGroup);
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the id as (int)(id ^ (id >>> 32)), so id 5 contributes 5*31. Each
        // later field is then added and the sum multiplied by 31.
        int hash = Long.hashCode(this.connectionId) * 31;
        int hash1 = (this.transportType.hashCode() + hash) * 31;
        int hash2 = (this.sni.hashCode() + hash1) * 31;
        int hash3 = (this.host.hashCode() + hash2) * 31;
        int hash4 = (this.ip.hashCode() + hash3) * 31;
        return this.backendGroup.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Node(connectionId=");
        stringBuilder.append(this.connectionId);
        stringBuilder.append(", transportType=");
        stringBuilder.append(this.transportType);
        stringBuilder.append(", sni=");
        stringBuilder.append(this.sni);
        stringBuilder.append(", host=");
        stringBuilder.append(this.host);
        stringBuilder.append(", ip=");
        stringBuilder.append(this.ip);
        stringBuilder.append(", backendGroup=");
        stringBuilder.append(this.backendGroup);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
