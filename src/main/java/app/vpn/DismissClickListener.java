package app.vpn;

import android.view.View;

import com.quadarel.bs.MainActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(androidx.appcompat.app.AlertDialog dialogHost, int mode) {
        this.mode = mode;
        this.dialog = dialogHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.mode;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        // Every mode value, including unknown ones, ends by dismissing the dialog. Mode 0 also
        // reads MainActivity.sessionStarted first.
        switch (i2) {
            case 0:
                boolean bool = MainActivity.sessionStarted;
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
