/*
 * Clears the main activity's status dialog field when the dialog it listens to is dismissed, so
 * the activity no longer refers to a closed dialog.
 */
package app.vpn;

import android.content.DialogInterface;

import com.quadarel.bs.MainActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public ActivityDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.activity.statusDialog = null;
    }
}
