/*
 * Handles the positive button of a dialog. In mode 0 it turns the kill switch preference on and
 * then opens the system VPN settings; in other modes it only runs the supplied callback.
 */
package app.vpn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 requires target to be a SettingsFragment. Any other mode requires a Function0, so a
 * mismatched target throws ClassCastException.
 */
public final class KillSwitchDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public KillSwitchDialogListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                SettingsFragment fragment = (SettingsFragment) this.target;
                VpnPreferences appPrefs = fragment.prefs;
                // prefs is a late-initialised property, so a click before it is set throws
                // UninitializedPropertyAccessException.
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = appPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                // commit stores the flag synchronously, before the settings screen opens.
                sharedPreferences.edit().putBoolean("KillSwitch", true).commit();
                try {
                    // If no activity handles the VPN settings action, the exception is swallowed
                    // and the preference stays set.
                    fragment.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return;
        }
    }
}
