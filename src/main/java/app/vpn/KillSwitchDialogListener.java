package app.vpn;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 requires target to be a SettingsFragment. Any other mode requires an I4.a_2, so a
 * mismatched target throws ClassCastException.
 */
public final class KillSwitchDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public KillSwitchDialogListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                VpnPreferences appPrefs = settingsFragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences prefsInstance = appPrefs.context.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefsInstance, "getSharedPreferences(...)");
                appPrefs.prefs = prefsInstance;
                // The flag is committed before opening settings, so it stays set even when no
                // activity handles VPN_SETTINGS and the exception is ignored.
                prefsInstance.edit().putBoolean("KillSwitch", true).commit();
                try {
                    settingsFragment.P(new Intent("android.settings.VPN_SETTINGS"));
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
