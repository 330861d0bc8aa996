/*
 * Dialog click listener whose kind picks one of four actions on the same MainActivity. Kind 0
 * opens settings, 1 hides the payment notice, 2 hides the settings notice and then opens settings,
 * and any other kind only hides the settings notice. Each action first checks that the late-set
 * field it depends on, binding or notificationHelper, is initialized.
 */
package app.vpn;

import android.content.DialogInterface;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

public final class MainDialogActions implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    /**
     * kind is fixed for each listener, so one activity can back several listeners with different
     * kinds.
     */
    public MainDialogActions(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // binding is read only to confirm that the activity's views exist before
                // navigating to the settings destination.
                databinding.ActivityMainBinding binding = this.activity.binding;
                if (binding != null) {
                    this.activity.navigateTo(R.id.navigation_settings);
                    return;
                } else {
                    // If binding or notificationHelper is still null when clicked, the exception names the
                    // field name and the click always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                NotificationHelper notificationHelper = this.activity.notificationHelper;
                if (notificationHelper != null) {
                    notificationHelper.dismissPaymentNotice();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
            // The order matters here. The notice is dismissed first, so if binding is still null
            // the notice stays dismissed even though navigation throws.
            case 2:
                MainActivity mainActivity = this.activity;
                NotificationHelper settingsHelper = mainActivity.notificationHelper;
                if (settingsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
                settingsHelper.dismissSettingsNotice();
                databinding.ActivityMainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    mainActivity.navigateTo(R.id.navigation_settings);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Any kind other than 0, 1 and 2 lands here, including negative values.
            default:
                NotificationHelper reminderHelper = this.activity.notificationHelper;
                if (reminderHelper != null) {
                    reminderHelper.dismissSettingsNotice();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
        }
    }
}
