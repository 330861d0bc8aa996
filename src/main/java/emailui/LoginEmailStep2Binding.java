package emailui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_login_email_code (0x7F0C0023): backButton back_button, codeInput code_input,
 * codeInfoText code_info_text, statusText status_text, verifyLoginButton verify_login_button.
 */
public final class LoginEmailStep2Binding implements ViewBinding {
    public final LinearLayout root;
    public final View backButton;
    public final View codeInput;
    public final View codeInfoText;
    public final View statusText;
    public final View verifyLoginButton;

    public LoginEmailStep2Binding(LinearLayout root, View backButton, View codeInput, View codeInfoText, View statusText,
            View verifyLoginButton) {
        this.root = root;
        this.backButton = backButton;
        this.codeInput = codeInput;
        this.codeInfoText = codeInfoText;
        this.statusText = statusText;
        this.verifyLoginButton = verifyLoginButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
