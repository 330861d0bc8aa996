/*
 * Holds the views of the add-e-mail screen, handed in already found, including a divider, a
 * progress indicator and the send button. It has no inflate or bind, so the caller supplies each
 * view.
 */
package layouts;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_add_email (0x7F0C001C), step 0 of adding an e-mail: backButton back_button,
 * dividerLine divider_line, emailInput email_input, statusText status_text, progress, sendButton
 * add_email_send_button.
 */
public final class AddEmailBinding implements ViewBinding {
    public final FrameLayout root;
    public final Button backButton;
    /**
     * Typed as plain View, so any kind of view may be passed as the divider.
     */
    public final View dividerLine;
    public final TextInputEditText emailInput;
    public final TextView statusText;
    public final CircularProgressIndicator progress;
    public final Button sendButton;

    /**
     * Each argument is stored as given, without null checks, so a field is null exactly when its
     * argument was.
     */
    public AddEmailBinding(FrameLayout root, Button backButton, View dividerLine, TextInputEditText emailInput,
            TextView statusText, CircularProgressIndicator progress, Button sendButton) {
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
