/*
 * Routes a dialog cancel to one of three handlers chosen by caseId. Ids 0 and 1 cast target to
 * MainActivity and tell its notificationHelper that the permission dialog or the settings dialog
 * was cancelled. Any other id casts target to a Kotlin Function0 and invokes it. target's runtime
 * type must match the id, or the cast throws ClassCastException. The cancelled DialogInterface is
 * not used.
 */
package app.vpn;

import android.content.DialogInterface;

import com.quadarel.bs.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationCancelListener implements DialogInterface.OnCancelListener {
    public final int caseId;
    public final Object target;

    public NotificationCancelListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                // Throws an uninitialized-property exception if the activity has not yet set
                // notificationHelper when the dialog is cancelled.
                NotificationHelper notificationHelper = ((MainActivity) this.target).notificationHelper;
                if (notificationHelper != null) {
                    notificationHelper.onPermissionDialogCancelled();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
            case 1:
                NotificationHelper settingsNotificationHelper = ((MainActivity) this.target).notificationHelper;
                if (settingsNotificationHelper != null) {
                    settingsNotificationHelper.onSettingsDialogCancelled();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
            default:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return;
        }
    }
}
