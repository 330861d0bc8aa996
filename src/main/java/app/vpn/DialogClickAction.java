/*
 * Handles a dialog button click by kind, using two untyped slots, owner and value, whose types
 * depend on kind. Kind 0 opens value as a link from the MainActivity owner. Kind 1 hides the
 * payment notice and opens the payment flow for value. Any other kind stores the whitelist
 * acknowledgement through the VpnPreferences value and then runs the Function0 owner. Every branch
 * casts without checking, so kind and slot types must match.
 */
package app.vpn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.quadarel.bs.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    /**
     * This constructor always gives kind 1, with the activity as owner and the payment target as
     * value.
     */
    public DialogClickAction(MainActivity activity, String target) {
        this.kind = 1;
        this.owner = activity;
        this.value = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object owner = this.owner;
        Object value = this.value;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                String link = (String) value;
                // If the view intent cannot be started, for example because no app handles the
                // link, a short toast is shown instead of a crash.
                try {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(mainActivity, "Could not open link", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                MainActivity paymentHost = (MainActivity) owner;
                String paymentTarget = (String) value;
                NotificationHelper notificationHelper = paymentHost.notificationHelper;
                if (notificationHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
                notificationHelper.dismissPaymentNotice();
                // A null target reaches openPayment as an empty string.
                if (paymentTarget == null) {
                    paymentTarget = "";
                }
                ServerHelpers.openPayment(paymentHost, paymentTarget, "");
                return;
            default:
                VpnPreferences appPrefs = (VpnPreferences) value;
                kotlin.jvm.functions.Function0 onAcknowledged = (kotlin.jvm.functions.Function0) owner;
                Context context = appPrefs.context;
                // The preference file is opened again and stored in appPrefs.prefs before the
                // write, so later reads through appPrefs use the same file.
                SharedPreferences sharedPreferences = context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                appPrefs.prefs = sharedPreferences;
                // commit writes synchronously, so the flag is stored before onAcknowledged runs.
                sharedPreferences.edit().putBoolean("WhitelistFeaturesAcknowledged", true).commit();
                onAcknowledged.invoke();
                return;
        }
    }

    /**
     * The arguments come in the order value, kind, owner, not in field order.
     */
    public DialogClickAction(Object value, int kind, Object owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }
}
