/*
 * One click handler for the settings screen's action buttons, chosen by mode. Several modes open
 * LoginActivity with a flow_type extra, some start a coroutine in the fragment's view lifecycle
 * scope, and others open the feedback chat, a web page, the app list or a kill-switch dialog.
 * Modes 2 and 4 to 7 act only when fragment.ensureAccountOnline() returns true; modes 0, 1, 3 and
 * 8 upward run unconditionally.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quadarel.bs.AppListActivity;
import com.quadarel.bs.LoginActivity;
import com.quadarel.bs.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainActionClickListener implements View.OnClickListener {
    /**
     * Modes map to flow_type as 0 → 0, 1 → 2, 4 → 3, 6 → 4 and 7 → 5; every value of 11 and above
     * shows the kill-switch dialog.
     */
    public final int mode;
    public final SettingsFragment fragment;

    public MainActionClickListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SettingsFragment fragment = this.fragment;
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context.
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("flow_type", 0);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                SettingsFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("flow_type", 2);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                SettingsFragment fragment = this.fragment;
                if (fragment.ensureAccountOnline()) {
                    // Launching in the view lifecycle's scope ties the coroutine to the fragment's
                    // view, so it is cancelled when that view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsActionCoroutine(fragment));
                }
                return;
            }
            case 3: {
                SettingsFragment fragment = this.fragment;
                // topUpButton is late-initialised and throws if it is not yet set; it is disabled
                // before the coroutine starts, so taps do nothing while it stays disabled, and
                // nothing in this method enables it again.
                View topUpButton = fragment.topUpButton;
                if (topUpButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topUpButton");
                    throw null;
                }
                topUpButton.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TopUpCoroutine(fragment));
                return;
            }
            case 4: {
                SettingsFragment fragment = this.fragment;
                // When ensureAccountOnline returns false, the click has no effect.
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 3);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 5: {
                SettingsFragment fragment = this.fragment;
                if (fragment.ensureAccountOnline()) {
                    // Same launch pattern as mode 2, but with a SettingsRequestCoroutine.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsRequestCoroutine(fragment));
                }
                return;
            }
            case 6: {
                SettingsFragment fragment = this.fragment;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 4);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 7: {
                SettingsFragment fragment = this.fragment;
                if (fragment.ensureAccountOnline()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flow_type", 5);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 8:
                this.fragment.openFeedbackChat();
                return;
            case 9: {
                SettingsFragment fragment = this.fragment;
                Uri uri = Uri.parse("https://fast.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting the VIEW intent throws when no app can open the URL. That case becomes
                // a short toast instead of a crash.
                try {
                    fragment.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(fragment.requireContext(), R.string.cannot_open_link, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Opens the per-app list screen without any account check.
            case 10: {
                SettingsFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, AppListActivity.class));
                return;
            }
            default: {
                // Kill switch confirmation dialog
                SettingsFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                // The builder uses the app's dialog theme overlay rather than the activity's
                // default dialog style.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
                builder.setTitle(R.string.kill_switch_title);
                // The message string may contain HTML markup.
                builder.setMessage(Html.fromHtml(fragment.getString(R.string.kill_switch_message), Html.FROM_HTML_MODE_COMPACT));
                // The positive button sets the kill switch preference and opens the system VPN
                // settings through KillSwitchDialogListener mode 0; the negative button has a null
                // listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.kill_switch_open_settings, new KillSwitchDialogListener(0, fragment));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return;
            }
        }
    }
}
