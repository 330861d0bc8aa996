/*
 * Immutable snapshot of a proxy connection: whether it is up, the SOCKS port and credentials, when
 * the connection started, how many node changes occurred, the cached node list, and when the
 * snapshot was last updated. Equality compares all eight fields, with the node list compared
 * element by element, in order, through ConnectionNode.equals. Hashing mixes the same fields in
 * the same sequence.
 */
package app.vpn;

import java.util.ArrayList;

public final class ProxySnapshot {
    public final boolean isConnected;
    public final int socksPort;
    public final String socksUsername;
    public final String socksPassword;
    public final long connectionStartTimeMs;
    public final int nodeChangeCount;
    /**
     * The list object is stored as given, so later changes made to it through another reference
     * show up in this snapshot's equality, hash and text.
     */
    public final ArrayList<ConnectionNode> cachedNodes;
    public final long lastUpdatedAtMs;

    public ProxySnapshot(boolean isConnected, int socksPort, String socksUsername,
            String socksPassword, long connectionStartTimeMs, int nodeChangeCount,
            ArrayList<ConnectionNode> cachedNodes, long lastUpdatedAtMs) {
        this.isConnected = isConnected;
        this.socksPort = socksPort;
        this.socksUsername = socksUsername;
        this.socksPassword = socksPassword;
        this.connectionStartTimeMs = connectionStartTimeMs;
        this.nodeChangeCount = nodeChangeCount;
        this.cachedNodes = cachedNodes;
        this.lastUpdatedAtMs = lastUpdatedAtMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProxySnapshot)) return false;
        ProxySnapshot proxySnapshot = (ProxySnapshot) o;
        if (this.isConnected != proxySnapshot.isConnected) return false;
        if (this.socksPort != proxySnapshot.socksPort) return false;
        // socksUsername, socksPassword and cachedNodes are dereferenced on this side in equals and
        // again in hashCode, so all three must be non-null.
        if (!this.socksUsername.equals(proxySnapshot.socksUsername)) return false;
        if (!this.socksPassword.equals(proxySnapshot.socksPassword)) return false;
        if (this.connectionStartTimeMs != proxySnapshot.connectionStartTimeMs) return false;
        if (this.nodeChangeCount != proxySnapshot.nodeChangeCount) return false;
        if (!this.cachedNodes.equals(proxySnapshot.cachedNodes)) return false;
        return this.lastUpdatedAtMs == proxySnapshot.lastUpdatedAtMs;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 31 before adding the next field. Long fields
        // use Long.hashCode, which folds the upper 32 bits into the lower ones, so a start time of
        // 1000 ms contributes 1000.
        int hash = Boolean.hashCode(this.isConnected) * 31;
        int hash1 = (Integer.hashCode(this.socksPort) + hash) * 31;
        int hash2 = (this.socksUsername.hashCode() + hash1) * 31;
        int hash3 = (this.socksPassword.hashCode() + hash2) * 31;
        int hash4 = (Long.hashCode(this.connectionStartTimeMs) + hash3) * 31;
        int hash5 = (Integer.hashCode(this.nodeChangeCount) + hash4) * 31;
        int hash6 = (this.cachedNodes.hashCode() + hash5) * 31;
        return Long.hashCode(this.lastUpdatedAtMs) + hash6;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Snapshot(isConnected=");
        stringBuilder.append(this.isConnected);
        stringBuilder.append(", socksPort=");
        stringBuilder.append(this.socksPort);
        stringBuilder.append(", socksUsername=");
        stringBuilder.append(this.socksUsername);
        stringBuilder.append(", socksPassword=");
        stringBuilder.append(this.socksPassword);
        stringBuilder.append(", connectionStartTimeMs=");
        stringBuilder.append(this.connectionStartTimeMs);
        stringBuilder.append(", nodeChangeCount=");
        stringBuilder.append(this.nodeChangeCount);
        stringBuilder.append(", cachedNodes=");
        stringBuilder.append(this.cachedNodes);
        stringBuilder.append(", lastUpdatedAtMs=");
        stringBuilder.append(this.lastUpdatedAtMs);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
