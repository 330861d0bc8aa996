/*
 * Handles a button inside an AppCompatDialog by kind. Kind 0 dismisses the dialog and sends the
 * user from MainActivity to a download page through a view intent. Any other kind clears the
 * SessionManager cache, dismisses the dialog and finishes the PaymentActivity host.
 */
package app.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.PaymentActivity;
import kotlin.text.StringsKt;

public final class DialogClickListener implements View.OnClickListener {
    public final AppCompatDialog dialog;
    public final AppCompatActivity host;
    public final int kind;

    /**
     * host must be a MainActivity for kind 0 and a PaymentActivity for any other kind, because
     * onClick casts it without checking.
     */
    public DialogClickListener(AppCompatDialog dialog, AppCompatActivity host, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppCompatDialog alertDialog = this.dialog;
                MainActivity mainActivity = (MainActivity) this.host;
                // Dismissed before leaving the app. Whether "1.0.3" ends with ".au"
                // chooses between the two download links.
                alertDialog.dismiss();
                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringsKt.endsWith("1.0.3", ".au", false) ? "https://downloads.example/#download" : "https://play.google.com/store/apps/details?id=com.quadarel.bs")));
                return;
            default:
                AppCompatDialog dialog = this.dialog;
                PaymentActivity paymentActivity = (PaymentActivity) this.host;
                // The cache is cleared first, and the dialog is dismissed before finish so that it
                // is not left attached to a closing activity.
                SessionManager.clearCache();
                dialog.dismiss();
                paymentActivity.finish();
                return;
        }
    }
}
