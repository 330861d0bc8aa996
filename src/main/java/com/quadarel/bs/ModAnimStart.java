package com.quadarel.bs;

import android.view.View;

/**
 * Runs {@link ModUiHelper#startBackgroundAnimation} on the view and,
 * when it differs, on the view's root view.
 */
public final class ModAnimStart implements Runnable {
    private final View view;

    public ModAnimStart(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View v = view;
        // This is called even when view is null. The root pass is skipped then, and also when the
        // view is its own root.
        ModUiHelper.startBackgroundAnimation(v);
        if (v != null) {
            View subtree = v.getRootView();
            if (subtree != null && subtree != v) {
                ModUiHelper.startBackgroundAnimation(subtree);
            }
        }
    }
}
