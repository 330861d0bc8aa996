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
 * <li>activity_remove_account (0x7F0C0027): a delete_account_label, b back_button (cancel),
 * c confirm_button, d divider_line, e status_text, f progress.</li>
 * <li>activity_register (0x7F0C0025): a status_text, b back_button, c create_account_button,
 * d divider_line, e register_intro_text, f progress.</li>
 * </ul>
 */
public final class StepBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView a;
    public final View b;
    public final View c;
    public final View d;
    public final TextView e;
    public final View f;

    /** activity_remove_account. */
    public StepBinding(FrameLayout root, TextView label, Button cancelButton, Button confirmButton, View line,
            TextView status, CircularProgressIndicator progress) {
        this.root = root;
        this.a = label;
        this.b = cancelButton;
        this.c = confirmButton;
        this.d = line;
        this.e = status;
        this.f = progress;
    }

    /** activity_register. */
    public StepBinding(FrameLayout root, Button backButton, View line, TextView status, CircularProgressIndicator progress,
            Button createButton, TextView introText) {
        this.root = root;
        this.a = status;
        this.b = backButton;
        this.c = createButton;
        this.d = line;
        this.e = introText;
        this.f = progress;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
