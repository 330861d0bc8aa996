/*
 * An immutable status value that pairs a kind with days left and a display text. Equality and
 * hashing cover all three fields, so two statuses built from the same values are interchangeable.
 */
package app.vpn;

import java.util.Objects;

/** Account status held in VpnViewModel.accountStatus: the kind, days left and a text. */
public final class VpnStatusInfo {
    public final VpnErrorType state;
    public final int days;
    public final String text;

    public VpnStatusInfo(VpnErrorType state, int days, String text) {
        this.state = state;
        this.days = days;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VpnStatusInfo)) return false;
        VpnStatusInfo o = (VpnStatusInfo) other;
        // The text may be null; Objects.equals treats two nulls as equal.
        return state == o.state && days == o.days && Objects.equals(text, o.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, days, text);
    }

    @Override
    public String toString() {
        return "VpnStatusInfo(state=" + state + ", days=" + days + ", text=" + text + ')';
    }
}
