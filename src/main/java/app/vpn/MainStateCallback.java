/*
 * Draws ServerSelectionFragment's view-model data onto its views. Connection state drives the
 * power button, the circle animations, the header badge, the tab background, the sheet peek height
 * and the text colours. Strings fill the header and info text, and a positive Integer triggers a
 * refresh of the server list. A BalanceInfo fills the subscription expiry lines, and a Boolean
 * enables the VPN toggle. Every branch reads and writes the fragment's fields and views, so invoke
 * must run on the main thread while the fragment's binding exists. The connecting branch schedules
 * fragment.pollRunnable on pollHandler after five seconds; the disconnected and connected branches
 * cancel it.
 */
package app.vpn;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ServerSelectionLayoutBinding;
import com.quadarel.bs.ModUiHelper;
import com.quadarel.bs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback type serves several observers: caseId, fixed at construction, picks the branch, and
 * each branch casts value to its own type. Case 0 takes a String, 1 a ConnectionState, 2 and 3 a
 * String, 4 an Integer, 5 a BalanceInfo, and any other id a Boolean. Passing another type fails
 * with a ClassCastException.
 */
public final class MainStateCallback implements Function1 {
    /**
     * Fixed at construction; selects the branch that invoke runs for every value this callback
     * receives.
     */
    public final int caseId;
    /**
     * The fragment whose views, view model, handler and preferences every branch reads or changes.
     * It is held for as long as this callback lives.
     */
    public final ServerSelectionFragment fragment;

    public MainStateCallback(ServerSelectionFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    /**
     * Returns Unit on every normal path, as Function1 requires. It throws
     * NoWhenBranchMatchedException for an enum ordinal outside the handled range. It throws an
     * uninitialized-property exception when a required fragment field is still null. A null value
     * that a branch checks fails with a NullPointerException.
     */
    @Override
    public final Object invoke(Object value) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        ServerSelectionFragment fragment = this.fragment;
        switch (caseId) {
            case 0: {
                String text = (String) value;
                // A null string fails here rather than being treated as empty.
                Intrinsics.checkNotNull(text);
                // An empty string changes nothing, so the header keeps whatever text it had
                // before, including a state title set by case 1.
                if (text.length() > 0) {
                    ServerSelectionLayoutBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.headerText.setText(text);
                }
                return unit;
            }
            case 1: {
                ConnectionState connectionState = (ConnectionState) value;
                // Runs before connectionState is null-checked and before any state branch. The
                // shared mod layout is therefore reapplied on every state change, even one that
                // later throws. It is skipped only when rootView is null.
                View view = fragment.rootView;
                if (view != null) {
                    ModUiHelper.applyModLayout(view);
                }
                Intrinsics.checkNotNull(connectionState);
                // The runnable and handler are read once. Connecting removes and re-posts the
                // runnable, while disconnected and connected only remove it, so at most one
                // delayed run is ever pending from this callback.
                ResetRunnable resetRunnable = fragment.pollRunnable;
                Handler handler = fragment.pollHandler;
                // Branches on the ordinal, not the constant. Reordering ConnectionState's
                // constants would therefore swap the styling between states, and any ordinal above
                // 2 throws NoWhenBranchMatchedException.
                switch (connectionState.ordinal()) {
                    // Disconnected look: power-off icon, disconnected circle drawables and no
                    // animation, with dark text on a light card.
                    case 0: {
                        ImageView powerIcon = fragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_off);
                        ImageView outerCircle = fragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_disconnected);
                        ImageView middleCircle = fragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_disconnected);
                        View powerIconView = fragment.powerIcon;
                        if (powerIconView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        // Stopping all three views undoes the rotate_loop started by the
                        // connecting branch. clearAnimation has no effect on a view that is not
                        // animating.
                        powerIconView.clearAnimation();
                        View outerCircleView = fragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.clearAnimation();
                        View middleCircleView = fragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.clearAnimation();
                        VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // The default Disconnected title is written only when the view model's
                        // message is null or "". Any other message leaves the header text as it
                        // is, so a message keeps priority over the state title.
                        String message = vpnStateViewModel.message.getValue();
                        if (message == null || message.length() == 0) {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.headerText.setText(R.string.disconnected);
                        }
                        // Picks one of two hint strings for the info text; the flag is read on
                        // each disconnect, not cached here.
                        if (fragment.useAlternateDisconnectedHint) {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.infoText.setText(R.string.quick_connect);
                        } else {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.infoText.setText(R.string.tap_to_enable_vpn);
                        }
                        ServerSelectionLayoutBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // The info row is hidden in both disconnected and connecting; only the
                        // connected branch shows it.
                        binding.infoRow.setVisibility(View.GONE);
                        // Cancels a reset still pending from an earlier connecting event so it
                        // cannot run after the disconnect.
                        handler.removeCallbacks(resetRunnable);
                        // Reset to 0 only in this branch; the connecting and connected branches
                        // leave it unchanged.
                        fragment.unusedCounter = 0;
                        // findViewById may return null when the layout has no tab_container, in
                        // which case the background swap is skipped.
                        View rootView = fragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_disconnected);
                            }
                        }
                        // The dark chevron is shown for both disconnected and connecting. Only
                        // connected switches to the light variant, matching its white text.
                        ImageView logo = fragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        logo.setImageResource(R.drawable.ic_chevron_up);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView headerText = binding.headerText;
                        headerText.setTextColor(-4157296);
                        headerText.setBackgroundResource(R.drawable.bg_badge_disconnected);
                        // Passes false here and true in the connected branch, so the collapsed
                        // sheet height follows the connection state. The connecting branch does
                        // not call this, so the peek height keeps its previous value. Skipped when
                        // rootView is null.
                        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                        View sheetRootView = fragment.rootView;
                        if (sheetRootView != null) {
                            ModUiHelper.setSheetPeekHeight(bottomSheetBehavior, sheetRootView.getContext(), false);
                        }
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoText.setTextColor(fragment.getResources().getColor(R.color.modern_text_secondary, null));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // Disconnected and connecting set the same card background. Connected
                        // never sets it, so the card keeps the colour from whichever of those two
                        // states ran last.
                        binding.infoCard.setCardBackgroundColor(Color.parseColor("#22000000"));
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        // Days-left text and the extend button turn black, expiry text turns
                        // secondary; the connected branch turns all of them white.
                        daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(fragment.getResources().getColor(R.color.modern_text_secondary, null));
                        TextView extendServiceButton = fragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                        break;
                    }
                    // Connecting look: power-on icon with both circles spinning, an empty info
                    // text, and a five-second reset scheduled.
                    case 1: {
                        ImageView powerIcon = fragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_on);
                        ImageView outerCircle = fragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_connecting);
                        ImageView middleCircle = fragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_connecting);
                        // One Animation instance drives both circles, so they rotate in step.
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached at this moment.
                        Animation loadAnimation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.rotate_loop);
                        View outerCircleView = fragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.startAnimation(loadAnimation);
                        View middleCircleView = fragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.startAnimation(loadAnimation);
                        VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // Same rule as the disconnected branch: the Connecting title replaces the
                        // header only when there is no view-model message.
                        String message = vpnStateViewModel.message.getValue();
                        if (message == null || message.length() == 0) {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.headerText.setText(R.string.connecting);
                        }
                        ServerSelectionLayoutBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // Clears any account id or hint left from the previous state.
                        binding.infoText.setText("");
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoRow.setVisibility(View.GONE);
                        // Removing first means repeated connecting events restart the 5000 ms
                        // timer rather than stacking runs. For example, connecting at t=0 s and
                        // again at t=3 s gives a single run at t=8 s. The run never happens if
                        // disconnected or connected arrives first.
                        handler.removeCallbacks(resetRunnable);
                        handler.postDelayed(resetRunnable, 5000L);
                        View rootView = fragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_connecting);
                            }
                        }
                        ImageView logo = fragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        logo.setImageResource(R.drawable.ic_chevron_up);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView headerText = binding.headerText;
                        headerText.setTextColor(-5203856);
                        // The connecting badge reuses the disconnected background and differs only
                        // in text colour.
                        headerText.setBackgroundResource(R.drawable.bg_badge_disconnected);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoText.setTextColor(fragment.getResources().getColor(R.color.modern_text_secondary, null));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoCard.setCardBackgroundColor(Color.parseColor("#22000000"));
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(fragment.getResources().getColor(R.color.modern_text_secondary, null));
                        TextView extendServiceButton = fragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                        break;
                    }
                    // Connected look: the pending reset is cancelled before anything else, then
                    // static connected drawables are shown with all animations stopped, and the
                    // details turn white.
                    case 2: {
                        handler.removeCallbacks(resetRunnable);
                        ImageView powerIcon = fragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_on);
                        ImageView outerCircle = fragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_connected);
                        ImageView middleCircle = fragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_connected);
                        View outerCircleView = fragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.clearAnimation();
                        View middleCircleView = fragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.clearAnimation();
                        View powerIconView = fragment.powerIcon;
                        if (powerIconView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIconView.clearAnimation();
                        VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // The Connected title is written only when the view model has no message,
                        // as in the other two state branches.
                        String message = vpnStateViewModel.message.getValue();
                        if (message == null || message.length() == 0) {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.headerText.setText(R.string.connected);
                        }
                        VpnViewModel stateViewModel = fragment.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // A null or empty account id shows the no_account_id string; otherwise the
                        // id itself becomes the info text. Case 3 can later replace this text
                        // while the state is still connected.
                        String accountId = (String) stateViewModel.accountId.getValue();
                        if (accountId == null || accountId.length() == 0) {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.infoText.setText(R.string.no_account_id);
                        } else {
                            ServerSelectionLayoutBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            binding.infoText.setText(accountId);
                        }
                        // Connected is the only state branch that makes the details visible.
                        ServerSelectionLayoutBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoRow.setVisibility(View.VISIBLE);
                        View rootView = fragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_connected);
                            }
                        }
                        // The light chevron is shown only while connected.
                        ImageView logo = fragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        logo.setImageResource(R.drawable.ic_chevron_up_light);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView headerText = binding.headerText;
                        headerText.setTextColor(-7689576);
                        headerText.setBackgroundResource(R.drawable.bg_badge_connected);
                        // True selects the connected peek height; see the disconnected branch for
                        // the false variant.
                        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                        View sheetRootView = fragment.rootView;
                        if (sheetRootView != null) {
                            ModUiHelper.setSheetPeekHeight(bottomSheetBehavior, sheetRootView.getContext(), true);
                        }
                        // White text for info, days left, expiry date and the extend button. The
                        // card background is left as the previous state set it.
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                        TextView extendServiceButton = fragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            }
            // The info row shows the string only when it is non-empty and the current state is
            // CONNECTED. An empty string, any other state, or a null state value hides the row.
            case 2: {
                String text = (String) value;
                Intrinsics.checkNotNull(text);
                if (text.length() > 0) {
                    VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    // Reads the view model's current value at call time. A value that arrives
                    // before the state becomes CONNECTED is therefore not shown later by this
                    // branch; the row stays hidden until this callback runs again.
                    if (vpnStateViewModel.connectionState.getValue() == ConnectionState.CONNECTED) {
                        ServerSelectionLayoutBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoRow.setVisibility(View.VISIBLE);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoRowText.setText(text);
                        return unit;
                    }
                }
                ServerSelectionLayoutBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.infoRow.setVisibility(View.GONE);
                return unit;
            }
            // Unlike case 2, this branch never hides or clears anything. An empty string or a
            // non-connected state leaves infoText as the state branch last set it; for example,
            // connecting keeps it blank.
            case 3: {
                String text = (String) value;
                Intrinsics.checkNotNull(text);
                if (text.length() > 0) {
                    VpnViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    if (vpnStateViewModel.connectionState.getValue() == ConnectionState.CONNECTED) {
                        ServerSelectionLayoutBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.infoText.setText(text);
                    }
                }
                return unit;
            }
            // Only a positive count triggers a reload; zero or a negative count does nothing. A
            // null Integer throws a NullPointerException when unboxed, before any check.
            case 4:
                if (((Integer) value).intValue() > 0) {
                    View rootView = fragment.rootView;
                    if (rootView != null) {
                        // Copies of the current country keys and backend groups are taken before
                        // the reload. The comparison afterwards then sees the old contents even if
                        // the same collections are refilled in place.
                        Set previousCountries = CollectionsKt.toSet(fragment.countryCounts.keySet());
                        Set previousGroups = CollectionsKt.toSet(fragment.backendGroups);
                        fragment.loadServerSelectionOptions();
                        // Set equality ignores order and counts, so the list is rebuilt only when
                        // the set of countries or groups changes. For example, country counts
                        // going from {DE=3} to {DE=5} keep the key set {DE}, and the rebuild is
                        // skipped.
                        if (!Intrinsics.areEqual(fragment.countryCounts.keySet(), previousCountries) || !CollectionsKt.toSet(fragment.backendGroups).equals(previousGroups)) {
                            fragment.populateServerList(rootView);
                            // The four fixed modes stay valid whatever the server list holds. Any
                            // other selectedMode must still be a country key or a backend group
                            // name.
                            boolean isPresetMode = Intrinsics.areEqual(fragment.selectedMode, "auto") || Intrinsics.areEqual(fragment.selectedMode, "performance")
                                    || Intrinsics.areEqual(fragment.selectedMode, "reliability") || Intrinsics.areEqual(fragment.selectedMode, "whitelist-ru");
                            boolean containsKey = fragment.countryCounts.containsKey(fragment.selectedMode);
                            boolean contains = fragment.backendGroups.contains(fragment.selectedMode);
                            // Fall back to automatic selection when the saved mode no longer exists
                            if (!isPresetMode && !containsKey && !contains) {
                                // The fallback is written to both the in-memory field and the
                                // stored preference, then the summary is refreshed. For example,
                                // selectedMode "FR" after FR disappears becomes "auto", and "auto"
                                // is what gets saved.
                                fragment.selectedMode = "auto";
                                VpnPreferences appPrefs = fragment.prefs;
                                if (appPrefs == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                appPrefs.setServerSelectionMode("auto");
                                fragment.updateSelectedSummary(fragment.selectedMode);
                            }
                            // Runs after every rebuild, even when the mode is unchanged, because
                            // populateServerList recreated the views and their highlight.
                            fragment.highlightSelection(rootView, fragment.selectedMode);
                        }
                    }
                }
                return unit;
            // Fills the two subscription lines from BalanceInfo's state, day count and expiry
            // date.
            case 5: {
                BalanceInfo balanceInfo = (BalanceInfo) value;
                Intrinsics.checkNotNull(balanceInfo);
                fragment.getClass();
                int daysLeft = balanceInfo.daysLeft;
                String expiryDate = balanceInfo.expiryDate;
                // Branches on the state's ordinal. Ordinals 0–6 each write both the days-left and
                // expiry lines, ordinal 7 leaves both unchanged, and any higher ordinal throws
                // NoWhenBranchMatchedException.
                switch (balanceInfo.state.ordinal()) {
                    case 0: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(fragment.getString(R.string.no_expiration_info));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        // States 0, 1 and 2 carry no date to show, so the expiry line is blanked.
                        expiryDateText.setText("");
                        break;
                    }
                    case 1: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(fragment.getString(R.string.subscription_valid));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText("");
                        break;
                    }
                    case 2: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(fragment.getString(R.string.network_error));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText("");
                        break;
                    }
                    case 3: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        // daysLeft both picks the plural form and fills it, and the phrase is then
                        // inserted into expires_in_days. For example, daysLeft 1 selects the
                        // locale's singular form with 1 inserted; 5 selects the matching plural
                        // form with 5.
                        daysLeftText.setText(fragment.getString(R.string.expires_in_days, fragment.getResources().getQuantityString(R.plurals.days_plural, daysLeft, Integer.valueOf(daysLeft))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        // expiryDate is formatted into expiry_date_named as given; it is not
                        // parsed or checked here.
                        expiryDateText.setText(fragment.getString(R.string.expiry_date_named, expiryDate));
                        break;
                    }
                    case 4: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(fragment.getString(R.string.expires_today));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        // The same-day states 4 and 6 use expiry_date_named_today, while the
                        // day-count states 3 and 5 use expiry_date_named.
                        expiryDateText.setText(fragment.getString(R.string.expiry_date_named_today, expiryDate));
                        break;
                    }
                    case 5: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        // Built like state 3, but the phrase goes into expired_days_ago.
                        daysLeftText.setText(fragment.getString(R.string.expired_days_ago, fragment.getResources().getQuantityString(R.plurals.days_plural, daysLeft, Integer.valueOf(daysLeft))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(fragment.getString(R.string.expiry_date_named, expiryDate));
                        break;
                    }
                    case 6: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(R.string.expired_today);
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(fragment.getString(R.string.expiry_date_named_today, expiryDate));
                        break;
                    }
                    // Leaves both lines showing whatever an earlier BalanceInfo wrote.
                    case 7:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            }
            // Enables or disables the VPN toggle. An unset vpnToggle is detected before the
            // Boolean is checked, and a null Boolean then fails checkNotNull.
            default: {
                Boolean enabled = (Boolean) value;
                View vpnToggle = fragment.vpnToggle;
                if (vpnToggle != null) {
                    Intrinsics.checkNotNull(enabled);
                    vpnToggle.setEnabled(enabled.booleanValue());
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vpnToggle");
                throw null;
            }
        }
    }
}
