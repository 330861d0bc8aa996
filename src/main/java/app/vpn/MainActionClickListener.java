package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwnerKt;

import com.quadarel.bs.AppListActivity;
import com.quadarel.bs.LoginActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the SettingsFragment buttons, with mode selecting the action. Modes 2, 4, 5, 6 and 7 act
 * only when ensureAccountOnline() returns true.
 */
public final class MainActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public MainActionClickListener(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                e0.q_2 host = this.fragment;
                Context context = host.L();
                Intent intent = new Intent(context, (Class<?>) LoginActivity.class);
                // The flow_type extra tells LoginActivity callers apart; this class sends 0, 2, 3,
                // 4 and 5.
                intent.putExtra("flow_type", 0);
                host.P(intent);
                return;
            }
            case 1: {
                e0.q_2 host = this.fragment;
                Context context = host.L();
                Intent intent2 = new Intent(context, (Class<?>) LoginActivity.class);
                intent2.putExtra("flow_type", 2);
                host.P(intent2);
                return;
            }
            case 2: {
                SettingsFragment settingsFragment2 = this.fragment;
                if (settingsFragment2.ensureAccountOnline()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment2.o()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsActionCoroutine(settingsFragment2, null));
                }
                return;
            }
            case 3: {
                SettingsFragment settingsFragment = this.fragment;
                View view2 = settingsFragment.topUpButton;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topUpButton");
                    throw null;
                }
                // Disabled before launching, so further taps cannot start a second TopUpCoroutine
                // while the button stays disabled. Unlike the other account actions, no online
                // check comes first.
                view2.setEnabled(false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment.o()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TopUpCoroutine(settingsFragment, null));
                return;
            }
            case 4: {
                SettingsFragment settingsFragment3 = this.fragment;
                if (settingsFragment3.ensureAccountOnline()) {
                    Context context = settingsFragment3.L();
                    Intent intent3 = new Intent(context, (Class<?>) LoginActivity.class);
                    intent3.putExtra("flow_type", 3);
                    settingsFragment3.P(intent3);
                }
                return;
            }
            case 5: {
                SettingsFragment settingsFragment = this.fragment;
                if (settingsFragment.ensureAccountOnline()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment.o()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsRequestCoroutine(settingsFragment, null));
                }
                return;
            }
            case 6: {
                SettingsFragment settingsFragment4 = this.fragment;
                if (settingsFragment4.ensureAccountOnline()) {
                    Context context = settingsFragment4.L();
                    Intent intent32 = new Intent(context, (Class<?>) LoginActivity.class);
                    intent32.putExtra("flow_type", 4);
                    settingsFragment4.P(intent32);
                }
                return;
            }
            case 7: {
                SettingsFragment settingsFragment5 = this.fragment;
                if (settingsFragment5.ensureAccountOnline()) {
                    Context context = settingsFragment5.L();
                    Intent intent322 = new Intent(context, (Class<?>) LoginActivity.class);
                    intent322.putExtra("flow_type", 5);
                    settingsFragment5.P(intent322);
                }
                return;
            }
            case 8:
                this.fragment.openFeedbackChat();
                return;
            case 9: {
                e0.q_2 host = this.fragment;
                Uri parse = Uri.parse("https://fast.com");
                Intent intent4 = new Intent("android.intent.action.VIEW", parse);
                // Starting the VIEW intent throws when no app can open the URL. That case becomes
                // a short toast (0 is LENGTH_SHORT) instead of a crash.
                try {
                    host.P(intent4);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(host.L(), 2131886232, 0).show();
                    return;
                }
            }
            case 10: {
                e0.q_2 host = this.fragment;
                Context context = host.L();
                host.P(new Intent(context, (Class<?>) AppListActivity.class));
                return;
            }
            // Mode 11 and any unlisted value, including negatives, show the kill switch dialog.
            default: {
                // Kill switch confirmation dialog
                e0.q_2 host = this.fragment;
                Context context = host.L();
                B6.D_2 builder = new B6.D_2(context, 2131951946);
                h.b_2 params = (h.b_2) builder.q;
                params.d = params.a.getText(2131886125);
                // 63 is Html.FROM_HTML_MODE_COMPACT, so this message string may contain HTML
                // markup.
                params.f = Html.fromHtml(host.m(2131886124), 63);
                // KillSwitchDialogListener mode 0 stores the flag and opens the system VPN
                // settings. The other button gets no listener.
                builder.f(2131886414, new KillSwitchDialogListener(0, host));
                builder.e(2131886150, null);
                builder.g();
                return;
            }
        }
    }
}
