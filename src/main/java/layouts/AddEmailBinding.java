package layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_add_email (0x7F0C001C), step 0 of adding an e-mail: o back_button,
 * p divider_line, q email_input, r status_text, s progress, t add_email_send_button.
 */
public final class AddEmailBinding implements ViewBinding {
    public final FrameLayout n;
    public final View o;
    public final View p;
    public final View q;
    public final View r;
    public final View s;
    public final View t;

    public AddEmailBinding(FrameLayout root, View o, View p, View q, View r, View s, View t) {
        this.n = root;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
    }

    @Override
    public FrameLayout getRoot() {
        return n;
    }
}
