/*
 * Reacts to a settings spinner choice by comparing it with the value VpnPreferences reports and
 * acting only when they differ, so picking the current value again does nothing. The mode field
 * picks the setting: 0 is maximum concurrent attempts, 1 is node rotation, 2 is simultaneous
 * connections, and any other value is the transport mode. Modes 0 to 2 commit the new value to the
 * "SocksPrefs" shared preferences and then show the fragment's restart notice. The fragment's
 * prefs field and its needRestartView must be set before any selection arrives, or a Kotlin
 * uninitialized-property exception is thrown.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    // Which setting this spinner controls
    public final int mode;

    /**
     * Transport mode strings indexed by spinner position; only the default branch reads them.
     */
    public final ArrayList options;

    public final SettingsFragment fragment;

    /**
     * Per-position values: Numbers for modes 0 and 2 and Strings for mode 1. The default branch
     * does not read a value from it; it only passes it on.
     */
    public final List entries;

    /**
     * Mode 0, 1 or 2 picks a numbered branch; any other value falls to the transport branch, which
     * casts entries to ArrayList and throws ClassCastException if it is another List.
     */
    public SpinnerSelectionListener(List entries, SettingsFragment fragment, ArrayList options, int mode) {
        this.mode = mode;
        this.entries = entries;
        this.fragment = fragment;
        this.options = options;
    }

    /**
     * Transport form: fixes mode at 3, which reaches the default branch, and takes entries as an
     * ArrayList so that branch's cast succeeds.
     */
    public SpinnerSelectionListener(ArrayList options, SettingsFragment fragment, ArrayList entries) {
        this.mode = 3;
        this.options = options;
        this.fragment = fragment;
        this.entries = entries;
    }

    private final void onAttemptsSelected(AdapterView adapterView) {
    }

    private final void onConnectionsSelected(AdapterView adapterView) {
    }

    private final void onProtocolSelected(AdapterView adapterView) {
    }

    private final void onRotationSelected(AdapterView adapterView) {
    }

    /**
     * Position indexes entries for modes 0 to 2 and options otherwise, so that list must match the
     * adapter's items in order and length, or get throws IndexOutOfBoundsException.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                // Example: entries [1, 2, 4] and position 2 give 4; if prefs already reports 4,
                // the branch returns without writing.
                int selected = ((Number) this.entries.get(position)).intValue();
                SettingsFragment fragment = this.fragment;
                VpnPreferences currentPrefs = fragment.prefs;
                // Kotlin lateinit check: an unset prefs field raises
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (currentPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (currentPrefs.getMaxConcurrentAttempts() != selected) {
                    VpnPreferences appPrefs = fragment.prefs;
                    if (appPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Context appCtx = appPrefs.context;
                    // The fetched instance also replaces appPrefs.prefs.
                    SharedPreferences sp = appCtx.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    appPrefs.prefs = sp;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("MaxConcurrentAttempts", selected);
                    // commit writes synchronously before returning, so the value is stored before
                    // the restart notice is shown.
                    editor.commit();
                    // If needRestartView is unset, the exception comes after the new value has
                    // already been committed.
                    View needRestartView = fragment.needRestartView;
                    if (needRestartView != null) {
                        needRestartView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                // Same flow as mode 0, but the value is a string compared with equals and stored
                // under NodeRotationEnabled.
                String selected = (String) this.entries.get(position);
                SettingsFragment fragment = this.fragment;
                VpnPreferences currentPrefs = fragment.prefs;
                if (currentPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!currentPrefs.getNodeRotationEnabled().equals(selected)) {
                    VpnPreferences appPrefs = fragment.prefs;
                    if (appPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Context appCtx = appPrefs.context;
                    SharedPreferences sp = appCtx.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    appPrefs.prefs = sp;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("NodeRotationEnabled", selected);
                    editor.commit();
                    View needRestartView = fragment.needRestartView;
                    if (needRestartView != null) {
                        needRestartView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                // Same flow as mode 0, with the number stored under SimultaneousConnections.
                int selected = ((Number) this.entries.get(position)).intValue();
                SettingsFragment fragment = this.fragment;
                VpnPreferences currentPrefs = fragment.prefs;
                if (currentPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (currentPrefs.getSimultaneousConnections() != selected) {
                    VpnPreferences appPrefs = fragment.prefs;
                    if (appPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Context appCtx = appPrefs.context;
                    SharedPreferences sp = appCtx.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    appPrefs.prefs = sp;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("SimultaneousConnections", selected);
                    editor.commit();
                    View needRestartView = fragment.needRestartView;
                    if (needRestartView != null) {
                        needRestartView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            default: {
                ArrayList entryList = (ArrayList) this.entries;
                ArrayList optionList = this.options;
                // The choice comes from options, not entries; for example, options ["A", "VKT"]
                // with position 1 selects "VKT".
                String selected = (String) optionList.get(position);
                SettingsFragment fragment = this.fragment;
                VpnPreferences currentPrefs = fragment.prefs;
                if (currentPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!currentPrefs.getTransportMode().equals(selected)) {
                    // "VKT" is not saved here. ensureWhitelistAcknowledged gets an
                    // ItemSelectionAction holding the fragment, the choice, entries and the
                    // position, plus a SelectionCallback built from options, the code 1 and the
                    // fragment, and those callbacks decide what follows.
                    if (Intrinsics.areEqual(selected, "VKT")) {
                        Context context = fragment.requireContext();
                        VpnPreferences appPrefs = fragment.prefs;
                        if (appPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        UiEvent.ensureWhitelistAcknowledged(context, appPrefs, new ItemSelectionAction(fragment, selected, entryList, position), new app.common.SelectionCallback(optionList, 1, fragment));
                    } else {
                        // Any other new transport value goes through saveTransportMode. Unlike
                        // modes 0 to 2, this branch does not touch needRestartView itself.
                        SettingsFragment.saveTransportMode(fragment, selected);
                    }
                }
                return;
            }
        }
    }

    /**
     * Losing the selection changes no setting.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
    }
}
