package register;

import android.widget.Button;
import android.widget.TextView;

/**
 * Binding for activity_register_done (0x7F0C0026); LoginActivity creates it empty and assigns
 * continueButton register_continue_button, statusText status_text, doneButton register_done_button,
 * newAccountIdText new_account_id_text.
 */
public final class RegisterStep2Binding {
    public Button continueButton;
    public TextView statusText;
    public Button doneButton;
    public TextView newAccountIdText;
}
