package app.vpn;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type whose equality and hash cover all three fields, so two keys that differ only in
 * isRelay are distinct.
 */
public final class ParsedCountryKey {
    public final String countryCode;
    public final boolean isRelay;
    public final String selectionCode;

    public ParsedCountryKey(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str2, "selectionCode");
        this.countryCode = str;
        this.isRelay = z;
        this.selectionCode = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedCountryKey)) {
            return false;
        }
        ParsedCountryKey parsedCountryKey = (ParsedCountryKey) obj;
        return Intrinsics.areEqual(this.countryCode, parsedCountryKey.countryCode) && this.isRelay == parsedCountryKey.isRelay && Intrinsics.areEqual(this.selectionCode, parsedCountryKey.selectionCode);
    }

    @Override
    public final int hashCode() {
        // This calls countryCode.hashCode(), so hashing a key requires a non-null country code or
        // it throws.
        return this.selectionCode.hashCode() + ((Boolean.hashCode(this.isRelay) + (this.countryCode.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedCountryKey(countryCode=");
        sb.append(this.countryCode);
        sb.append(", isRelay=");
        sb.append(this.isRelay);
        sb.append(", selectionCode=");
        return m0.a_2.n(sb, this.selectionCode, ')');
    }
}
