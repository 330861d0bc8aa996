package app.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.PaymentActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AppCompatDialog dialog;
    public final androidx.appcompat.app.AppCompatActivity host;
    public final int kind;

    public DialogClickListener(androidx.appcompat.app.AppCompatDialog dialog, androidx.appcompat.app.AppCompatActivity host, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.appcompat.app.AppCompatDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                MainActivity mainActivity = (MainActivity) this.host;
                boolean started = MainActivity.sessionStarted;
                // Dismissed before leaving the app. Z5.t_2.B0, applied to "1.0.3" and ".au",
                // chooses between the two download links.
                alertDialog.dismiss();
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Z5.t_2.B0("1.0.3", ".au", false) ? "https://downloads.example/#download" : "https://play.google.com/store/apps/details?id=com.quadarel.bs")));
                return;
            default:
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
                PaymentActivity paymentActivity = (PaymentActivity) this.host;
                int i = PaymentActivity.DEFAULT_FLAG;
                // Clears the session cache, then dismisses the dialog before finishing the
                // activity, so the dialog does not outlive its window.
                SessionManager.clearCache();
                dialog.dismiss();
                paymentActivity.finish();
                return;
        }
    }
}
