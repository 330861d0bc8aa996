/*
 * Immutable value holding a country code, a relay flag and a selection code, with field-by-field
 * equals, hashCode and toString in the style of a Kotlin data class.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedCountryKey {
    public final String countryCode;
    public final boolean isRelay;
    public final String selectionCode;

    public ParsedCountryKey(String countryCode, String selectionCode, boolean isRelay) {
        // Only selectionCode is null-checked; note the constructor takes selectionCode before
        // isRelay.
        Intrinsics.checkNotNullParameter(selectionCode, "selectionCode");
        this.countryCode = countryCode;
        this.isRelay = isRelay;
        this.selectionCode = selectionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedCountryKey)) {
            return false;
        }
        ParsedCountryKey parsedCountryKey = (ParsedCountryKey) other;
        return Intrinsics.areEqual(this.countryCode, parsedCountryKey.countryCode) && this.isRelay == parsedCountryKey.isRelay && Intrinsics.areEqual(this.selectionCode, parsedCountryKey.selectionCode);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as (country * 31 + relay) * 31 + selection; for example, country
        // hash 2, isRelay false (1237) and selection hash 5 give (62 + 1237) * 31 + 5 = 40274.
        return this.selectionCode.hashCode() + ((Boolean.hashCode(this.isRelay) + (this.countryCode.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedCountryKey(countryCode=");
        sb.append(this.countryCode);
        sb.append(", isRelay=");
        sb.append(this.isRelay);
        sb.append(", selectionCode=");
        sb.append(this.selectionCode);
        sb.append(')');
        return sb.toString();
    }
}
