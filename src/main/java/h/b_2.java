package h;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's name for the alert builder's parameters (AlertController.AlertParams) as the callers
 * write them: a context (read), d title, f message, g/h positive button text and listener, m
 * cancelable, n cancel listener, r custom view. {@link B6.D_2} hands them to the real builder when
 * the dialog is created.
 */
public final class b_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public boolean m = true;
    public DialogInterface.OnCancelListener n;
    public View r;

    public b_2(Context context) {
        this.a = context;
    }
}
