/*
 * Reacts to settings switches by writing the new state to the "SocksPrefs" preferences and making
 * the needRestart view visible; mode 0 also enables or hides the apps button. Each write fetches
 * the preferences file again, caches it on the VpnPreferences object and commits synchronously.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 writes Global as a boolean; 1 writes UseRemoteConfig, 2 writes UseCachedNodes, and 3 or
     * above writes SplitTunnelEnabled, all as strings.
     */
    public final int mode;
    public final SettingsFragment fragment;

    public PrefsToggleListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                // The button argument is only null-checked; the written value comes from isChecked
                // alone.
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.fragment;
                View appsButton = fragment.appsButton;
                // appsButton, needRestartView and prefs are late-initialised fragment properties;
                // touching one before it is set throws UninitializedPropertyAccessException and
                // stops the listener part way, for example after the button has changed but before
                // the preference is written.
                if (appsButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                // While Global is on, the apps picker is disabled and hidden.
                appsButton.setEnabled(!isChecked);
                View appsButtonAgain = fragment.appsButton;
                if (appsButtonAgain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                // GONE rather than INVISIBLE also frees the button's layout space.
                appsButtonAgain.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                View needRestartView = fragment.needRestartView;
                if (needRestartView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                // Shown on every toggle, even when the switch returns to its earlier state;
                // nothing here hides it again.
                needRestartView.setVisibility(View.VISIBLE);
                VpnPreferences appPrefs = fragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The preferences file is fetched again and cached on appPrefs.prefs before
                // writing.
                SharedPreferences sharedPreferences = appPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Global", isChecked);
                // commit writes before returning, so the value is already stored when the listener
                // returns.
                editor.commit();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.fragment;
                VpnPreferences appPrefs = fragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Checked stores an empty string and unchecked stores "false", so turning the
                // switch on writes UseRemoteConfig = "" rather than "true".
                String value = isChecked ? "" : "false";
                SharedPreferences sharedPreferences = appPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UseRemoteConfig", value);
                editor.commit();
                // In modes 1 and above, the preference is written first and the restart hint is
                // shown after, so a missing needRestart view throws only after the value is
                // stored.
                View needRestartView = fragment.needRestartView;
                if (needRestartView != null) {
                    needRestartView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.fragment;
                VpnPreferences appPrefs = fragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Same encoding as mode 1: on is "" and off is "false".
                String value = isChecked ? "" : "false";
                SharedPreferences sharedPreferences = appPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UseCachedNodes", value);
                editor.commit();
                View needRestartView = fragment.needRestartView;
                if (needRestartView != null) {
                    needRestartView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
            }
            // Covers mode 3 and any higher value.
            default: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.fragment;
                VpnPreferences appPrefs = fragment.prefs;
                if (appPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Unlike modes 1 and 2, this key stores the explicit strings "true" and "false".
                String value = isChecked ? "true" : "false";
                SharedPreferences sharedPreferences = appPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SplitTunnelEnabled", value);
                editor.commit();
                View needRestartView = fragment.needRestartView;
                if (needRestartView != null) {
                    needRestartView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
            }
        }
    }
}
