package steps;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding shared by two LoginActivity screens, one constructor each.
 * <ul>
 * <li>activity_remove_account (0x7F0C0027): infoText delete_account_label, backButton back_button
 * (cancel), actionButton confirm_button, dividerLine divider_line, statusText status_text, progress.</li>
 * <li>activity_register (0x7F0C0025): infoText register_intro_text, backButton back_button,
 * actionButton create_account_button, dividerLine divider_line, statusText status_text, progress.</li>
 * </ul>
 */
public final class StepBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView infoText;
    public final Button backButton;
    public final Button actionButton;
    public final View dividerLine;
    public final TextView statusText;
    public final CircularProgressIndicator progress;

    /** activity_remove_account. */
    public StepBinding(FrameLayout root, TextView label, Button cancelButton, Button confirmButton, View line,
            TextView status, CircularProgressIndicator progress) {
        this.root = root;
        this.infoText = label;
        this.backButton = cancelButton;
        this.actionButton = confirmButton;
        this.dividerLine = line;
        this.statusText = status;
        this.progress = progress;
    }

    /** activity_register. */
    public StepBinding(FrameLayout root, Button backButton, View line, TextView status, CircularProgressIndicator progress,
            Button createButton, TextView introText) {
        this.root = root;
        this.infoText = introText;
        this.backButton = backButton;
        this.actionButton = createButton;
        this.dividerLine = line;
        this.statusText = status;
        this.progress = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
