/*
 * Value type for one row of the app picker: the package's PackageInfo, its display label and a
 * mutable selected flag. equals and hashCode both include selected, so toggling the flag changes
 * equality and the hash; an instance kept in a hash-based collection should not be toggled while
 * it is stored there.
 */
package app.vpn;

import android.content.pm.PackageInfo;
import kotlin.jvm.internal.Intrinsics;

public final class InstalledApp {
    public final PackageInfo info;

    /**
     * The only mutable field; it starts from the saved selection and is shown as the row's
     * checkbox state.
     */
    public boolean selected;

    public final String label;

    public InstalledApp(PackageInfo info, boolean selected, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.info = info;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledApp)) {
            return false;
        }
        InstalledApp installedApp = (InstalledApp) other;
        if (!Intrinsics.areEqual(this.info, installedApp.info)) {
            return false;
        }
        if (this.selected != installedApp.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, installedApp.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are combined with multiplier 31; selected adds 1231 when true and 1237 when
        // false, the same values Boolean.hashCode uses.
        int hashCode = ((this.info.hashCode() * 31) + (this.selected ? 1231 : 1237)) * 31;
        return this.label.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Package(info=");
        sb.append(this.info);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(')');
        return sb.toString();
    }
}
