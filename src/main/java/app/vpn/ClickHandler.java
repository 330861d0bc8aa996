package app.vpn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.intrinsics.Intrinsics;

import com.quadarel.bs.AppListActivity;
import com.quadarel.bs.R;

import java.util.Set;

/**
 * The kind picks the action. Kind 0 toggles the tapped app row. Any other kind shares filter text
 * through the system chooser.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object holder;
    public final int kind;
    public final Object adapter;
    public final Object extra;

    public ClickHandler(Object obj, Object obj2, Object obj3, int i3) {
        this.kind = i3;
        this.holder = obj;
        this.adapter = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i3;
        int i4 = this.kind;
        Object obj = this.extra;
        Object obj2 = this.adapter;
        Object obj3 = this.holder;
        switch (i4) {
            case 0:
                AppViewHolder appViewHolder = (AppViewHolder) obj3;
                AppListAdapter appListAdapter = (AppListAdapter) obj2;
                AppListActivity appListActivity = (AppListActivity) obj;
                RecyclerView recyclerView = appViewHolder.recyclerView;
                // A holder with no RecyclerView gets position -1, and a position of -1 means the
                // click changes nothing.
                if (recyclerView == null) {
                    i3 = -1;
                } else {
                    i3 = recyclerView.getChildAdapterPosition(appViewHolder.itemView);
                }
                if (i3 != -1) {
                    InstalledApp installedApp = (InstalledApp) appListAdapter.filteredPackages.get(i3);
                    PackageInfo packageInfo = installedApp.info;
                    // The model flag and the checkbox are flipped together so the row matches the
                    // data. The select-all and warning states are then recomputed from the new
                    // selection.
                    boolean z = !installedApp.selected;
                    installedApp.selected = z;
                    ((CheckBox) appViewHolder.binding.checkBox).setChecked(z);
                    Set set = AppListActivity.protectedPackages;
                    appListActivity.updateSelectAllState();
                    appListActivity.updateWarningVisibility();
                    // toggling either of these packages refreshes the whole list
                    if (Intrinsics.areEqual(packageInfo.packageName, "com.google.android.apps.bard") || Intrinsics.areEqual(packageInfo.packageName, "com.google.android.googlequicksearchbox")) {
                        appListAdapter.observable.notifyChanged();
                        return;
                    }
                    return;
                }
                return;
        }
        // For other kinds the holder is the fragment, and the adapter and extra slots carry the
        // two strings placed into the shared text after the fixed app name.
        SettingsFragment settingsFragment = (SettingsFragment) obj3;
        String str = (String) obj2;
        String str2 = (String) obj;
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", settingsFragment.getFormattedString(R.string.filter_share_subject, "ПРИМЕР ПРИЛОЖЕНИЯ"));
        intent.putExtra("android.intent.extra.TEXT", settingsFragment.getFormattedString(R.string.filter_share_text, "ПРИМЕР ПРИЛОЖЕНИЯ", str, str2));
        settingsFragment.startActivity(Intent.createChooser(intent, settingsFragment.getString(R.string.export_share)));
    }
}
