/*
 * One-shot layout listener that collapses the bottom sheet of the given ServerSelectionFragment on
 * the view's next global layout pass.
 */
package app.vpn;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Intrinsics;


public final class CollapseBottomSheetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ServerSelectionFragment sheetOwner;

    public CollapseBottomSheetListener(ServerSelectionFragment sheetOwner, View view) {
        this.view = view;
        this.sheetOwner = sheetOwner;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters first, so later layout passes never collapse the sheet again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BottomSheetBehavior bottomSheetBehavior = sheetOwner.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // If bottomSheetBehavior was never set on the fragment, this throws an
            // uninitialized-property exception; by then the listener has already been removed.
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
            throw null;
        }
    }
}
