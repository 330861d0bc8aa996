/*
 * Click listener whose three Object fields mean different things depending on kind. Kind 0 toggles
 * the tapped app in the app list and refreshes the activity's selection state. Any other kind
 * opens a share chooser for a filter link and code from the settings screen.
 */
package app.vpn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadarel.bs.AppListActivity;
import com.quadarel.bs.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final Object holder;
    /**
     * 0 selects the app-row toggle; every other value selects the share path.
     */
    public final int kind;
    public final Object adapter;
    public final Object extra;

    public ClickHandler(Object holder, Object adapter, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position;
        int kind = this.kind;
        Object extra = this.extra;
        Object adapter = this.adapter;
        Object holder = this.holder;
        switch (kind) {
            case 0:
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                AppListAdapter appListAdapter = (AppListAdapter) adapter;
                AppListActivity appListActivity = (AppListActivity) extra;
                position = appViewHolder.getAbsoluteAdapterPosition();
                // NO_POSITION means the holder is not bound to an adapter position, so the tap is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    // The position indexes filteredPackages, so that list must match the rows the
                    // adapter currently displays.
                    InstalledApp installedApp = (InstalledApp) appListAdapter.filteredPackages.get(position);
                    PackageInfo packageInfo = installedApp.info;
                    boolean selected = !installedApp.selected;
                    installedApp.selected = selected;
                    // The checkbox is set directly instead of rebinding the row; only the two
                    // packages below trigger a full list refresh.
                    appViewHolder.binding.checkBox.setChecked(selected);
                    appListActivity.updateSelectionState();
                    appListActivity.updateWarningVisibility();
                    // toggling either of these packages refreshes the whole list
                    if (Intrinsics.areEqual(packageInfo.packageName, "com.google.android.apps.bard") || Intrinsics.areEqual(packageInfo.packageName, "com.google.android.googlequicksearchbox")) {
                        appListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
        // Reached for any kind other than 0: holder is a SettingsFragment, adapter is the link and
        // extra is the code.
        SettingsFragment fragment = (SettingsFragment) holder;
        String link = (String) adapter;
        String code = (String) extra;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.filter_share_subject, "ПРИМЕР ПРИЛОЖЕНИЯ"));
        // The share text receives the fixed string, the link and the code as format arguments, in
        // that order.
        intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.filter_share_text, "ПРИМЕР ПРИЛОЖЕНИЯ", link, code));
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.export_share)));
    }
}
