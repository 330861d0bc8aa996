/*
 * Reacts to check changes in one of two ways: it selects or clears every app in the adapter's
 * filtered list, or it passes the event on to the Chip's own listener.
 */
package app.vpn;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quadarel.bs.AppListActivity;
import com.google.android.material.chip.Chip;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;


/**
 * Mode 0 is AppListActivity's select-all box. Any other mode forwards to the Chip's listener held
 * in a private Chip field (read through views.ChipListener).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final KeyEvent.Callback callback;

    public CheckedChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                AppListActivity appListActivity = (AppListActivity) this.callback;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // While the activity's updatingCheckbox flag is set, the change is ignored. Only
                // changes made while it is clear rewrite the selections.
                if (!appListActivity.updatingCheckbox) {
                    AppListAdapter appListAdapter = appListActivity.adapter;
                    if (appListAdapter != null) {
                        AppListActivity adapterActivity = appListAdapter.activity;
                        // Only filteredPackages is walked, so apps hidden by the current filter
                        // keep their selection. For example, with 3 of 10 apps shown, checking the
                        // box selects just those 3.
                        Iterator iterator = appListAdapter.filteredPackages.iterator();
                        while (iterator.hasNext()) {
                            ((InstalledApp) iterator.next()).selected = isChecked;
                        }
                        appListAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged, so the select-all state and the warning are
                        // computed from the new selections.
                        adapterActivity.updateSelectionState();
                        adapterActivity.updateWarningVisibility();
                    } else {
                        // An adapter that was never set throws here instead of silently skipping
                        // the update.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                break;
            default:
                // When of returns null, the event is dropped.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = views.ChipListener.of((Chip) this.callback);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }
    }
}
