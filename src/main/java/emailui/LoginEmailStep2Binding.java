package emailui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_login_email_code (0x7F0C0023): p back_button, q code_input,
 * r code_info_text, s status_text, t verify_login_button.
 */
public final class LoginEmailStep2Binding implements ViewBinding {
    public final LinearLayout o;
    public final View p;
    public final View q;
    public final View r;
    public final View s;
    public final View t;

    public LoginEmailStep2Binding(LinearLayout root, View p, View q, View r, View s, View t) {
        this.o = root;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
    }

    @Override
    public LinearLayout getRoot() {
        return o;
    }
}
