package loginui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by two LoginActivity screens; the fields follow the constructor order.
 * <ul>
 * <li>kind 2, activity_add_email_code (0x7F0C001D): p back_button, q code_input, r verify_code_button,
 * s divider_line, t code_info_text, u status_text, v progress.</li>
 * <li>kind 3, activity_login (0x7F0C0021): p account_id_input, q back_button, r divider_line,
 * s status_text, t progress, u login_button, v email_login_button.</li>
 * </ul>
 */
public final class LoginFormBinding implements ViewBinding {
    public final FrameLayout o;
    public final View p;
    public final View q;
    public final View r;
    public final View s;
    public final View t;
    public final View u;
    public final View v;
    public final int kind;

    public LoginFormBinding(FrameLayout root, View p, View q, View r, View s, View t, View u, View v, int kind) {
        this.o = root;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.kind = kind;
    }

    @Override
    public FrameLayout getRoot() {
        return o;
    }
}
