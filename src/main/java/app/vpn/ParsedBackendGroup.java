/*
 * Immutable result of ServerHelpers.parseBackendGroup: a normalized country code, the server
 * number with leading zeros removed for relays, and the relay flag. equals and hashCode both use
 * all three fields.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class ParsedBackendGroup {
    public final String countryCode;
    public final boolean isRelay;
    public final String serverNumber;

    public ParsedBackendGroup(String countryCode, String serverNumber, boolean isRelay) {
        // serverNumber is checked for null; countryCode is stored as given.
        Intrinsics.checkNotNullParameter(serverNumber, "serverNumber");
        this.countryCode = countryCode;
        this.serverNumber = serverNumber;
        this.isRelay = isRelay;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedBackendGroup)) {
            return false;
        }
        ParsedBackendGroup parsedBackendGroup = (ParsedBackendGroup) other;
        // Equal only when code, number and relay flag all match. "PL1" and "PL01" both parse to
        // number "1" but differ by isRelay, so they are not equal.
        return Intrinsics.areEqual(this.countryCode, parsedBackendGroup.countryCode) && Intrinsics.areEqual(this.serverNumber, parsedBackendGroup.serverNumber) && this.isRelay == parsedBackendGroup.isRelay;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isRelay) + (this.countryCode.hashCode() * 31 + this.serverNumber.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedBackendGroup(countryCode=");
        sb.append(this.countryCode);
        sb.append(", serverNumber=");
        sb.append(this.serverNumber);
        sb.append(", isRelay=");
        sb.append(this.isRelay);
        sb.append(")");
        return sb.toString();
    }
}
