/*
 * Handles clicks on three controls of the app list screen, with the action fixed by the mode given
 * at construction. Mode 0 closes the activity. Mode 1 selects one fixed package if it is listed
 * and not yet selected. Any other mode opens a sort popup, whose choice SortMenuListener applies.
 */
package app.vpn;

import android.widget.PopupMenu;

import com.quadarel.bs.AppListActivity;
import com.quadarel.bs.R;

import kotlin.jvm.internal.Intrinsics;


public final class AppListClickListener implements android.view.View.OnClickListener {

    public final int mode;

    public final AppListActivity activity;

    public AppListClickListener(AppListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                final AppListActivity appListActivity = this.activity;
                InstalledApp installedApp = appListActivity.findApp("com.google.android.googlequicksearchbox");
                // Nothing happens when the package is not in the list or is already selected, so a
                // repeated click doesn't redraw the list.
                if (installedApp != null && !installedApp.selected) {
                    installedApp.selected = true;
                    AppListAdapter adapter = appListActivity.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // These run after the list redraw, so the select-all state and the warning are
                    // worked out from the new selection.
                    appListActivity.updateSelectionState();
                    appListActivity.updateWarningVisibility();
                }
                break;
            default:
                final PopupMenu popupMenu = new PopupMenu(this.activity, view);
                // Item ids 0, 1 and 2 are the ids SortMenuListener maps to selected-first, A–Z and
                // Z–A. Any other id would fall back to selected-first.
                popupMenu.getMenu().add(0, 0, 0, R.string.sort_mode_selected);
                popupMenu.getMenu().add(0, 1, 1, R.string.sort_mode_az);
                popupMenu.getMenu().add(0, 2, 2, R.string.sort_mode_za);
                final SortMenuListener listener = new SortMenuListener(this.activity);
                popupMenu.setOnMenuItemClickListener(listener);
                popupMenu.show();
                break;
        }
    }
}
