package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's name for {@link AppCompatDialog}: a dialog with its own theme (the plan dialog).
 */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
