package events;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding shared by two LoginActivity e-mail screens, one constructor each.
 * <ul>
 * <li>kind 3, activity_login_email (0x7F0C0022): backButton back_button, emailText email_input,
 * statusText status_text, actionButton send_code_button.</li>
 * <li>kind 4, activity_remove_email (0x7F0C0028): backButton back_button (cancel), actionButton
 * confirm_button, statusText status_text, emailText remove_email_info.</li>
 * </ul>
 */
public final class EmailFormBinding implements ViewBinding {
    public final ViewGroup root;
    public final Button backButton;
    public final TextView emailText;
    public final TextView statusText;
    public final Button actionButton;
    public final int kind;

    /** activity_login_email (kind 3). */
    public EmailFormBinding(LinearLayout root, Button backButton, TextInputEditText emailInput, TextView statusText,
            Button sendCodeButton, int kind) {
        this.root = root;
        this.backButton = backButton;
        this.emailText = emailInput;
        this.statusText = statusText;
        this.actionButton = sendCodeButton;
        this.kind = kind;
    }

    /** activity_remove_email (kind 4). */
    public EmailFormBinding(FrameLayout root, Button backButton, Button confirmButton, TextView statusText, TextView emailInfo,
            int kind) {
        this.root = root;
        this.backButton = backButton;
        this.emailText = emailInfo;
        this.statusText = statusText;
        this.actionButton = confirmButton;
        this.kind = kind;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
