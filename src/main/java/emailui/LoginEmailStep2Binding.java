/*
 * Holds the views of the e-mail login code screen, passed in already found. It has no inflate or
 * bind of its own, so whoever constructs it must supply every view.
 */
package emailui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_login_email_code (0x7F0C0023): backButton back_button, codeInput code_input,
 * codeInfoText code_info_text, statusText status_text, verifyLoginButton verify_login_button.
 */
public final class LoginEmailStep2Binding implements ViewBinding {
    public final LinearLayout root;
    public final Button backButton;
    public final TextInputEditText codeInput;
    public final TextView codeInfoText;
    public final TextView statusText;
    public final Button verifyLoginButton;

    public LoginEmailStep2Binding(LinearLayout root, Button backButton, TextInputEditText codeInput, TextView codeInfoText,
            TextView statusText, Button verifyLoginButton) {
        this.root = root;
        this.backButton = backButton;
        this.codeInput = codeInput;
        this.codeInfoText = codeInfoText;
        this.statusText = statusText;
        this.verifyLoginButton = verifyLoginButton;
    }

    /**
     * Returns the same LinearLayout given to the constructor as root, which can also be read
     * directly through the public root field.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
