package layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_add_email (0x7F0C001C), step 0 of adding an e-mail: backButton back_button,
 * dividerLine divider_line, emailInput email_input, statusText status_text, progress, sendButton
 * add_email_send_button.
 */
public final class AddEmailBinding implements ViewBinding {
    public final FrameLayout root;
    public final View backButton;
    public final View dividerLine;
    public final View emailInput;
    public final View statusText;
    public final View progress;
    public final View sendButton;

    public AddEmailBinding(FrameLayout root, View backButton, View dividerLine, View emailInput, View statusText,
            View progress, View sendButton) {
        this.root = root;
        this.backButton = backButton;
        this.dividerLine = dividerLine;
        this.emailInput = emailInput;
        this.statusText = statusText;
        this.progress = progress;
        this.sendButton = sendButton;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
