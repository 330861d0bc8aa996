package events;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binding (not an event) shared by two LoginActivity screens; the fields follow the constructor order.
 * <ul>
 * <li>kind 3, activity_login_email (0x7F0C0022): p back_button, q email_input, r status_text,
 * s send_code_button.</li>
 * <li>kind 4, activity_remove_email (0x7F0C0028): p back_button (cancel), q confirm_button,
 * r status_text, s remove_email_info.</li>
 * </ul>
 */
public final class EmailFormBinding implements ViewBinding {
    public final ViewGroup o;
    public final View p;
    public final View q;
    public final View r;
    public final View s;
    public final int kind;

    public EmailFormBinding(ViewGroup root, View p, View q, View r, View s, int kind) {
        this.o = root;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.kind = kind;
    }

    @Override
    public ViewGroup getRoot() {
        return o;
    }
}
