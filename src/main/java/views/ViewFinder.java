package views;

import android.view.View;

/**
 * The Kotlin callers' name for ViewBindings.findChildViewById; forwards to {@link H0.x_2}.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return H0.x_2.H(rootView, id);
    }
}
