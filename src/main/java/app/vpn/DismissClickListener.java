/*
 * Closes the AlertDialog it was built with when a view is clicked, and an int mode fixed at
 * construction picks the branch in the click handler.
 */
package app.vpn;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        // Held as the AppCompatDialog supertype, which inherits dismiss from the platform Dialog
        // class.
        AppCompatDialog dialog = this.dialog;
        // Every mode value, including unknown ones, ends by dismissing the dialog.
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
