/*
 * Immutable pair of a display name and a tag for one transport choice, equal when both strings are
 * equal.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class TransportOption {
    public final String displayName;
    public final String tag;

    public TransportOption(String displayName, String tag) {
        this.displayName = displayName;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransportOption)) return false;
        TransportOption transportOption = (TransportOption) o;
        if (!Intrinsics.areEqual(this.displayName, transportOption.displayName)) return false;
        return Intrinsics.areEqual(this.tag, transportOption.tag);
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences both strings, so neither may be null when the option is hashed,
        // for example as a map key; equals itself is null-safe.
        int hash = this.displayName.hashCode() * 31;
        return this.tag.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TransportOption(displayName=");
        stringBuilder.append(this.displayName);
        stringBuilder.append(", tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
