package register;

import android.view.View;

/**
 * Binding for activity_register_done (0x7F0C0026); LoginActivity creates it empty and assigns
 * o register_continue_button, p status_text, q register_done_button, r new_account_id_text.
 */
public final class RegisterStep2Binding {
    public View o;
    public View p;
    public View q;
    public View r;
}
