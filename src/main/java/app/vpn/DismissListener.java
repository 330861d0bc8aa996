/*
 * Dialog button listener that only closes the dialog it was clicked in, whichever button was
 * pressed.
 */
package app.vpn;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
