/*
 * Applies the sort order picked from the app list's popup menu. Item ids 0, 1 and 2 map to
 * selected-first, A–Z and Z–A; the mode is stored on the activity and the adapter re-sorts.
 */
package app.vpn;

import com.quadarel.bs.AppListActivity;

import kotlin.jvm.internal.Intrinsics;


public final class SortMenuListener implements android.widget.PopupMenu.OnMenuItemClickListener {

    public final AppListActivity activity;

    public SortMenuListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(android.view.MenuItem menuItem) {
        SortMode sortMode;
        switch (menuItem.getItemId()) {
            case 0:
                sortMode = SortMode.SELECTED_FIRST;
                break;
            case 1:
                sortMode = SortMode.A_Z;
                break;
            case 2:
                sortMode = SortMode.Z_A;
                break;
            // Unknown ids fall back to selected-first instead of being ignored.
            default:
                sortMode = SortMode.SELECTED_FIRST;
                break;
        }
        AppListActivity appListActivity = this.activity;
        // The mode is stored before the adapter check, so it is kept even when a missing adapter
        // makes the method throw.
        appListActivity.sortMode = sortMode;
        AppListAdapter appListAdapter = appListActivity.adapter;
        if (appListAdapter != null) {
            appListAdapter.applyMode(sortMode);
            return true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
