package app.vpn;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quadarel.bs.DisclosureActivity;
import com.quadarel.bs.GFVPNApplication;
import com.quadarel.bs.IntroActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 opens the privacy page. Every other mode records consent and continues to IntroActivity.
 */
public final class DisclosureClickListener implements View.OnClickListener {
    public final int mode;
    public final DisclosureActivity activity;

    public DisclosureClickListener(DisclosureActivity disclosureActivity, int i) {
        this.mode = i;
        this.activity = disclosureActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GFVPNApplication vpnApplication;
        int i = this.mode;
        DisclosureActivity disclosureActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = DisclosureActivity.NO_FLAGS;
                disclosureActivity.getClass();
                // When no browser handles the URL, a short toast replaces the crash.
                try {
                    disclosureActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.app-vendor.example/privacy.html")));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(disclosureActivity, 2131886193, 0).show();
                    return;
                }
            default:
                int i3 = DisclosureActivity.NO_FLAGS;
                Application application = disclosureActivity.getApplication();
                // The application may not be a GFVPNApplication. In that case consent is still
                // saved, but initServices() is skipped.
                if (application instanceof GFVPNApplication) {
                    vpnApplication = (GFVPNApplication) application;
                } else {
                    vpnApplication = null;
                }
                if (vpnApplication != null) {
                    SharedPreferences sharedPrefs = vpnApplication.getSharedPreferences("SocksPrefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
                    SharedPreferences sharedPrefs2 = vpnApplication.getSharedPreferences("SocksPrefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs2, "getSharedPreferences(...)");
                    // commit() is synchronous, so the consent flag is on disk before
                    // initServices() runs.
                    sharedPrefs2.edit().putBoolean("data_consent_given", true).commit();
                    vpnApplication.initServices();
                } else {
                    SharedPreferences sharedPrefs3 = disclosureActivity.getSharedPreferences("SocksPrefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs3, "getSharedPreferences(...)");
                    SharedPreferences sharedPrefs4 = disclosureActivity.getSharedPreferences("SocksPrefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs4, "getSharedPreferences(...)");
                    sharedPrefs4.edit().putBoolean("data_consent_given", true).commit();
                }
                Intent intent = new Intent(disclosureActivity, (Class<?>) IntroActivity.class);
                // The referral code is forwarded only when present, so IntroActivity gets no extra
                // otherwise.
                String stringExtra = disclosureActivity.getIntent().getStringExtra("pending_referral_code");
                if (stringExtra != null) {
                    intent.putExtra("pending_referral_code", stringExtra);
                }
                disclosureActivity.startActivity(intent);
                // Finishing removes the disclosure screen, so Back does not return to it.
                disclosureActivity.finish();
                return;
        }
    }
}
