/*
 * Comparator whose mode picks the order. Mode 0 puts selected apps first and then sorts by label,
 * ignoring case. Modes 1 and 2 sort labels ascending and descending, also ignoring case, and any
 * other mode compares byte arrays.
 */
package app.vpn;

import kotlin.text.StringsKt;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
    public final int mode;

    public EntryComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
                InstalledApp first = (InstalledApp) a;
                InstalledApp second = (InstalledApp) b;
                boolean firstSelected = first.selected;
                boolean secondSelected = second.selected;
                // selected entries come first, then ordered by label
                return firstSelected != secondSelected ? firstSelected ? -1 : 1 : StringsKt.compareTo(first.label, second.label, true);
            case 1:
                return StringsKt.compareTo(((InstalledApp) a).label, ((InstalledApp) b).label, true);
            case 2:
                InstalledApp firstApp = (InstalledApp) a;
                // The arguments are swapped here to reverse the label order.
                return StringsKt.compareTo(((InstalledApp) b).label, firstApp.label, true);
            default:
                byte[] firstBytes = (byte[]) a;
                byte[] secondBytes = (byte[]) b;
                // Shorter arrays sort first regardless of content; both lengths are non-negative,
                // so the difference cannot overflow.
                if (firstBytes.length != secondBytes.length) {
                    return firstBytes.length - secondBytes.length;
                }
                for (int i = 0; i < firstBytes.length; i++) {
                    byte firstByte = firstBytes[i];
                    byte secondByte = secondBytes[i];
                    if (firstByte != secondByte) {
                        // Bytes compare as signed values: {1, 2} against {1, 5} gives 2 - 5 = -3,
                        // and a byte of -128 sorts before 0.
                        return firstByte - secondByte;
                    }
                }
                return 0;
        }
    }
}
