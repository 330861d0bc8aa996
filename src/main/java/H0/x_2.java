package H0;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The app's name for {@link ViewBindings}: H(root, id) is findChildViewById.
 */
public final class x_2 {
    private x_2() {
    }

    public static <T extends View> T H(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
