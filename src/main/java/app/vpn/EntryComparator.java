package app.vpn;

import app.text.StringUtils;

import java.util.Comparator;

/**
 * The mode picks the ordering. Mode 0 puts selected apps first, then sorts by label. Mode 1 sorts
 * by label ascending and mode 2 by label descending. Any other mode compares byte arrays.
 */
public final class EntryComparator implements Comparator {
    public final int mode;

    public EntryComparator(int i3) {
        this.mode = i3;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                InstalledApp installedApp = (InstalledApp) obj;
                InstalledApp installedApp2 = (InstalledApp) obj2;
                boolean z = installedApp.selected;
                boolean z4 = installedApp2.selected;
                // selected entries come first, then ordered by label
                return z != z4 ? z ? -1 : 1 : StringUtils.compareStrings(installedApp.label, installedApp2.label);
            case 1:
                return StringUtils.compareStrings(((InstalledApp) obj).label, ((InstalledApp) obj2).label);
            case 2:
                InstalledApp installedApp3 = (InstalledApp) obj;
                return StringUtils.compareStrings(((InstalledApp) obj2).label, installedApp3.label);
            default:
                // A shorter array sorts first. At equal length the first differing byte decides,
                // compared as signed values, so (byte) -1 sorts before 1.
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i3 = 0; i3 < bArr.length; i3++) {
                    byte b = bArr[i3];
                    byte b2 = bArr2[i3];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
        }
    }
}
