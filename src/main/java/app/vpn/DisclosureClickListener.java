/*
 * Handles two buttons of a disclosure screen. Mode 0 opens the privacy policy page in a browser.
 * Any other mode records data consent in the "SocksPrefs" preferences, starts application services
 * when the app object is a GFVPNApplication, moves on to IntroActivity while forwarding any
 * pending referral code, and closes the disclosure screen.
 */
package app.vpn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quadarel.bs.DisclosureActivity;
import com.quadarel.bs.GFVPNApplication;
import com.quadarel.bs.IntroActivity;
import com.quadarel.bs.R;
import kotlin.jvm.internal.Intrinsics;

public final class DisclosureClickListener implements View.OnClickListener {
    public final int mode;
    public final DisclosureActivity activity;

    public DisclosureClickListener(DisclosureActivity disclosureActivity, int mode) {
        this.mode = mode;
        this.activity = disclosureActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GFVPNApplication vpnApplication;
        DisclosureActivity disclosureActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    // If no app can handle the link, the exception is caught and a short toast is
                    // shown instead.
                    disclosureActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy.html")));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(disclosureActivity, R.string.privacy_open_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                Application application = disclosureActivity.getApplication();
                // getApplication may return a different Application class, so the cast is guarded;
                // in that case consent is saved through the activity instead and no services are
                // started.
                if (application instanceof GFVPNApplication) {
                    vpnApplication = (GFVPNApplication) application;
                } else {
                    vpnApplication = null;
                }
                if (vpnApplication != null) {
                    SharedPreferences sharedPrefs = vpnApplication.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
                    // commit writes synchronously, so the flag is stored before initServices runs
                    // and before the next screen starts.
                    sharedPrefs.edit().putBoolean("data_consent_given", true).commit();
                    vpnApplication.initServices();
                } else {
                    SharedPreferences sharedPrefs = disclosureActivity.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
                    sharedPrefs.edit().putBoolean("data_consent_given", true).commit();
                }
                Intent intent = new Intent(disclosureActivity, IntroActivity.class);
                // The referral code is passed on only when this screen received it; a null extra
                // is left off the new intent.
                String referralCode = disclosureActivity.getIntent().getStringExtra("pending_referral_code");
                if (referralCode != null) {
                    intent.putExtra("pending_referral_code", referralCode);
                }
                disclosureActivity.startActivity(intent);
                // finish removes the disclosure screen, so back navigation from the intro does not
                // return to it.
                disclosureActivity.finish();
                return;
        }
    }
}
