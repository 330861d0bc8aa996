/*
 * Value holder pairing an ordered URL list with a flag. Two instances are equal when their lists
 * hold equal elements in the same order and their flags match.
 */
package app.vpn;

import java.util.List;

public final class UrlSelection {
    public final boolean fastFailNeedsVpn;
    /**
     * The URLs in the order they are to be tried.
     */
    public final List<String> ordered;

    /**
     * Stores the list reference without copying it, so later changes to that list show through
     * ordered and alter equals and hashCode.
     */
    public UrlSelection(List ordered, boolean fastFailNeedsVpn) {
        this.ordered = ordered;
        this.fastFailNeedsVpn = fastFailNeedsVpn;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UrlSelection)) {
            return false;
        }
        UrlSelection selection = (UrlSelection) other;
        if (!this.ordered.equals(selection.ordered) || this.fastFailNeedsVpn != selection.fastFailNeedsVpn) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int orderedHash = this.ordered.hashCode();
        // Computed as 31 times the list hash plus the flag hash; for example, a list hash of 2 and
        // true give 62 + 1231 = 1293.
        return Boolean.hashCode(this.fastFailNeedsVpn) + (orderedHash * 31);
    }

    public final String toString() {
        return "UrlSelection(ordered=" + this.ordered + ", fastFailNeedsVpn=" + this.fastFailNeedsVpn + ")";
    }
}
