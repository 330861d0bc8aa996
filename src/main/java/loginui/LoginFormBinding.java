package loginui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding shared by two LoginActivity screens, one constructor each; a view the screen lacks is null.
 * <ul>
 * <li>kind 2, activity_add_email_code (0x7F0C001D): backButton back_button, input code_input,
 * actionButton verify_code_button, dividerLine divider_line, codeInfoText code_info_text,
 * statusText status_text, progress.</li>
 * <li>kind 3, activity_login (0x7F0C0021): input account_id_input, backButton back_button,
 * dividerLine divider_line, statusText status_text, progress, actionButton login_button,
 * emailLoginButton email_login_button.</li>
 * </ul>
 */
public final class LoginFormBinding implements ViewBinding {
    public final FrameLayout root;
    public final Button backButton;
    public final TextInputEditText input;
    public final Button actionButton;
    public final View dividerLine;
    public final TextView codeInfoText;
    public final TextView statusText;
    public final CircularProgressIndicator progress;
    public final Button emailLoginButton;
    public final int kind;

    /** activity_add_email_code (kind 2). */
    public LoginFormBinding(FrameLayout root, Button backButton, TextInputEditText codeInput, Button verifyButton, View line,
            TextView codeInfoText, TextView statusText, CircularProgressIndicator progress, int kind) {
        this.root = root;
        this.backButton = backButton;
        this.input = codeInput;
        this.actionButton = verifyButton;
        this.dividerLine = line;
        this.codeInfoText = codeInfoText;
        this.statusText = statusText;
        this.progress = progress;
        this.emailLoginButton = null;
        this.kind = kind;
    }

    /** activity_login (kind 3). */
    public LoginFormBinding(FrameLayout root, TextInputEditText accountIdInput, Button backButton, View line, TextView statusText,
            CircularProgressIndicator progress, Button loginButton, Button emailLoginButton, int kind) {
        this.root = root;
        this.backButton = backButton;
        this.input = accountIdInput;
        this.actionButton = loginButton;
        this.dividerLine = line;
        this.codeInfoText = null;
        this.statusText = statusText;
        this.progress = progress;
        this.emailLoginButton = emailLoginButton;
        this.kind = kind;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
