package app.vpn;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves four switches, and mode picks which preference the switch writes.
 * Every mode also makes needRestartView visible, so the restart notice appears after any change.
 */
public final class PrefsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsFragment fragment;

    public PrefsToggleListener(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment settingsFragment = this.fragment;
                View view = settingsFragment.appsButton;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                // While Global is on, the apps picker is disabled and hidden. 8 is View.GONE and 0
                // is View.VISIBLE.
                view.setEnabled(!z);
                View view2 = settingsFragment.appsButton;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                view2.setVisibility(z ? 8 : 0);
                View view3 = settingsFragment.needRestartView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                // Shown for both directions of the switch, including turning Global off.
                view3.setVisibility(0);
                VpnPreferences appPrefs = settingsFragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The preferences file is fetched again and cached on appPrefs.prefs before
                // writing. Mode 0 is MODE_PRIVATE.
                SharedPreferences prefsInstance0 = appPrefs.context.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefsInstance0, "getSharedPreferences(...)");
                appPrefs.prefs = prefsInstance0;
                SharedPreferences.Editor edit0 = prefsInstance0.edit();
                edit0.putBoolean("Global", z);
                // commit() writes synchronously on the calling thread; its false-on-failure result
                // is ignored.
                edit0.commit();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment settingsFragment2 = this.fragment;
                VpnPreferences appPrefs2 = settingsFragment2.prefs;
                if (appPrefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // On stores an empty string, not "true"; only off writes the literal "false".
                String str = z ? "" : "false";
                SharedPreferences prefsInstance = appPrefs2.context.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefsInstance, "getSharedPreferences(...)");
                appPrefs2.prefs = prefsInstance;
                SharedPreferences.Editor edit = prefsInstance.edit();
                edit.putString("UseRemoteConfig", str);
                edit.commit();
                View view4 = settingsFragment2.needRestartView;
                if (view4 != null) {
                    view4.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment settingsFragment3 = this.fragment;
                VpnPreferences appPrefs3 = settingsFragment3.prefs;
                if (appPrefs3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Same encoding as UseRemoteConfig: an empty string when on, "false" when off.
                String str2 = z ? "" : "false";
                SharedPreferences prefsInstance2 = appPrefs3.context.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefsInstance2, "getSharedPreferences(...)");
                appPrefs3.prefs = prefsInstance2;
                SharedPreferences.Editor edit2 = prefsInstance2.edit();
                edit2.putString("UseCachedNodes", str2);
                edit2.commit();
                View view5 = settingsFragment3.needRestartView;
                if (view5 != null) {
                    view5.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
            // Any mode other than 0 to 2 lands here and writes the split-tunnel key.
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment settingsFragment4 = this.fragment;
                VpnPreferences appPrefs4 = settingsFragment4.prefs;
                if (appPrefs4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Unlike the two keys above, SplitTunnelEnabled stores the literal "true" when on.
                String str3 = z ? "true" : "false";
                SharedPreferences prefsInstance3 = appPrefs4.context.getSharedPreferences("SocksPrefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefsInstance3, "getSharedPreferences(...)");
                appPrefs4.prefs = prefsInstance3;
                SharedPreferences.Editor edit3 = prefsInstance3.edit();
                edit3.putString("SplitTunnelEnabled", str3);
                edit3.commit();
                View view6 = settingsFragment4.needRestartView;
                if (view6 != null) {
                    view6.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
        }
    }
}
