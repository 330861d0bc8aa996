/*
 * Immutable value describing one country entry: its code, display name, flag text, server count
 * held as a string, and whether it is a relay. equals, hashCode and toString cover all five
 * fields. Two entries are therefore equal only when every field matches, which lets them serve as
 * hash map keys or set members.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class CountryInfo {
    public final String code;
    public final String flag;
    public final boolean isRelay;
    public final String name;
    public final String serverCount;

    public CountryInfo(String code, String name, String flag, String serverCount, boolean isRelay) {
        // Only code and flag are checked for null; name and serverCount are stored as given.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(flag, "flag");
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.serverCount = serverCount;
        this.isRelay = isRelay;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryInfo)) {
            return false;
        }
        CountryInfo countryInfo = (CountryInfo) other;
        return Intrinsics.areEqual(this.code, countryInfo.code) && Intrinsics.areEqual(this.name, countryInfo.name) && Intrinsics.areEqual(this.flag, countryInfo.flag) && Intrinsics.areEqual(this.serverCount, countryInfo.serverCount) && this.isRelay == countryInfo.isRelay;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, adding isRelay last. These are
        // the same fields that equals compares.
        return Boolean.hashCode(this.isRelay) + (((this.code.hashCode() * 31 + this.name.hashCode()) * 31 + this.flag.hashCode()) * 31 + this.serverCount.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CountryInfo(code=");
        sb.append(this.code);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", flag=");
        sb.append(this.flag);
        sb.append(", serverCount=");
        sb.append(this.serverCount);
        sb.append(", isRelay=");
        sb.append(this.isRelay);
        sb.append(")");
        return sb.toString();
    }
}
