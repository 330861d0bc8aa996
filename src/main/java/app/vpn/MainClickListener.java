/*
 * Handles two click behaviours for ServerSelectionFragment, chosen by caseId when the listener is
 * built. Id 0 switches the bottom sheet between collapsed and expanded. Any other id marks the
 * account status as being checked, clears the Supabase client cache and asks the hosting
 * MainActivity to restart its status job. Both branches read fragment fields that must already be
 * set, and throw an uninitialized-property exception if they are not.
 */
package app.vpn;

import android.view.View;

import com.quadarel.bs.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
    public final int caseId;
    public final ServerSelectionFragment fragment;

    public MainClickListener(ServerSelectionFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = this.fragment.bottomSheetBehavior;
                if (bottomSheetBehavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                // Only an exactly collapsed sheet expands. Expanded, dragging, settling or hidden
                // all collapse it, so a tap during an animation collapses the sheet.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
            default:
                ServerSelectionFragment fragment = this.fragment;
                VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                if (vpnStateViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                    throw null;
                }
                // The CHECKING status is set before the cache is cleared and the job restarts, so
                // the UI shows a pending check while new data is fetched.
                vpnStateViewModel.setAccountStatus(VpnErrorType.CHECKING, 0, "");
                SupabaseClientFactory.clearCache();
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // If the fragment is detached, or hosted by another activity, the restart is
                // skipped and the status stays CHECKING.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.restartStatusJob();
                    return;
                }
                return;
        }
    }
}
