package app.vpn;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.databinding.MainLayoutBinding;
import com.quadarel.bs.MainActivity;
import com.quadarel.bs.ModUiHelper;
import com.quadarel.bs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback type serves several observers: caseId, fixed at construction, picks the branch, and
 * each branch casts obj to its own type. Case 0 takes a String, 1 a ConnectionState, 2 and 3 a
 * String, 4 an Integer, 5 a BalanceInfo, and any other id a Boolean. Passing another type fails
 * with a ClassCastException.
 */
public final class MainStateCallback implements I4.b_2 {
    public final int caseId;
    public final ServerSelectionFragment fragment;

    public MainStateCallback(ServerSelectionFragment serverSelectionFragment, int i) {
        this.caseId = i;
        this.fragment = serverSelectionFragment;
    }

    /**
     * Every branch that completes returns the same unit value; only the view updates matter to
     * callers.
     */
    @Override
    public final Object i(Object obj) {
        int i = this.caseId;
        kotlin.Unit unit = Unit.INSTANCE;
        ServerSelectionFragment serverSelectionFragment = this.fragment;
        switch (i) {
            case 0: {
                String str = (String) obj;
                Intrinsics.checkNotNull(str);
                // An empty message leaves the current label alone, so the state branches below can
                // still write their default text.
                if (str.length() > 0) {
                    MainLayoutBinding binding = serverSelectionFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TextView) binding.reconnectText).setText(str);
                }
                return unit;
            }
            case 1: {
                ConnectionState connectionState = (ConnectionState) obj;
                // A missing rootView only skips the layout pass here. The view fields read further
                // down have no such tolerance.
                View view = serverSelectionFragment.rootView;
                if (view != null) {
                    ModUiHelper.applyModLayout(view);
                }
                Objects.toString(connectionState);
                Intrinsics.checkNotNull(connectionState);
                ResetRunnable resetRunnable = serverSelectionFragment.pollRunnable;
                Handler handler = serverSelectionFragment.pollHandler;
                Objects.toString(connectionState);
                // These branches are keyed to the declaration order of ConnectionState constants,
                // so reordering that enum changes which branch runs. Only ordinals 0 to 2 are
                // handled.
                switch (connectionState.ordinal()) {
                    case 0: {
                        // Each view field must be set before any state arrives; a null one ends in
                        // a thrown exception rather than a skipped update.
                        ImageView powerIcon = serverSelectionFragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_off);
                        ImageView outerCircle = serverSelectionFragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_disconnected);
                        ImageView middleCircle = serverSelectionFragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_disconnected);
                        View powerIconView = serverSelectionFragment.powerIcon;
                        if (powerIconView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIconView.clearAnimation();
                        View outerCircleView = serverSelectionFragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.clearAnimation();
                        View middleCircleView = serverSelectionFragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.clearAnimation();
                        VpnViewModel vpnStateViewModel = serverSelectionFragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        String currentMessage = (String) vpnStateViewModel.message.d();
                        VpnViewModel stateViewModel = serverSelectionFragment.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        CharSequence charSequence = (CharSequence) stateViewModel.message.d();
                        // A non-empty view-model message wins over the default state label, which
                        // is written only when the message is null or empty.
                        if (charSequence == null || charSequence.length() == 0) {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.reconnectText).setText(R.string.disconnected);
                        }
                        // The disconnected hint text depends on the fragment flag; both choices
                        // overwrite whatever the connected branch left there.
                        if (serverSelectionFragment.useAlternateDisconnectedHint) {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.quickConnectText).setText(R.string.quick_connect);
                        } else {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.quickConnectText).setText(R.string.tap_to_enable_vpn);
                        }
                        // Details are hidden in this state; case 2 of the outer switch can show
                        // them again only while the state is CONNECTED.
                        MainLayoutBinding binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.detailsLayout).setVisibility(8);
                        // Cancels any pending reset posted while connecting, so it cannot fire
                        // after the disconnect.
                        handler.removeCallbacks(resetRunnable);
                        serverSelectionFragment.unusedCounter = 0;
                        // The tab container lookup tolerates both a null rootView and a layout
                        // without tab_container.
                        View rootView = serverSelectionFragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_disconnected);
                            }
                        }
                        ImageView logo = serverSelectionFragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        logo.setImageResource(R.drawable.ic_chevron_up);
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView reconnectText = (TextView) binding.reconnectText;
                        reconnectText.setTextColor(-4157296);
                        reconnectText.setBackgroundResource(R.drawable.bg_badge_disconnected);
                        // The peek height is set with false here and true in the connected branch;
                        // it is skipped when rootView is null.
                        BottomSheetBehavior bottomSheetBehavior = serverSelectionFragment.bottomSheetBehavior;
                        View sheetRootView = serverSelectionFragment.rootView;
                        if (sheetRootView != null) {
                            ModUiHelper.setSheetPeekHeight(bottomSheetBehavior, sheetRootView.getContext(), false);
                        }
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.quickConnectText).setTextColor(serverSelectionFragment.l().getColor(R.color.modern_text_secondary, null));
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((CardView) binding.reconnectTextBackground).setCardBackgroundColor(Color.parseColor("#22000000"));
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setTextColor(serverSelectionFragment.l().getColor(android.R.color.black, null));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(serverSelectionFragment.l().getColor(R.color.modern_text_secondary, null));
                        TextView extendServiceButton = serverSelectionFragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(serverSelectionFragment.l().getColor(android.R.color.black, null));
                        if (MainActivity.sessionStarted) {
                            break;
                        }
                        break;
                    }
                    case 1: {
                        ImageView powerIcon = serverSelectionFragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_on);
                        ImageView outerCircle = serverSelectionFragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_connecting);
                        ImageView middleCircle = serverSelectionFragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_connecting);
                        // Both circles start the same Animation instance, so they rotate together.
                        Animation loadAnimation = AnimationUtils.loadAnimation(serverSelectionFragment.L(), R.anim.rotate_loop);
                        View outerCircleView = serverSelectionFragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.startAnimation(loadAnimation);
                        View middleCircleView = serverSelectionFragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.startAnimation(loadAnimation);
                        VpnViewModel vpnStateViewModel = serverSelectionFragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        CharSequence charSequence = (CharSequence) vpnStateViewModel.message.d();
                        if (charSequence == null || charSequence.length() == 0) {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.reconnectText).setText(R.string.connecting);
                        }
                        // Cleared while connecting; the connected branch fills it with the account
                        // id or a fallback string.
                        MainLayoutBinding binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.quickConnectText).setText("");
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.detailsLayout).setVisibility(8);
                        // Removing before posting keeps at most one pending reset. Each repeated
                        // connecting event restarts the 5000 ms wait instead of stacking another
                        // callback.
                        handler.removeCallbacks(resetRunnable);
                        handler.postDelayed(resetRunnable, 5000L);
                        View rootView = serverSelectionFragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_connecting);
                            }
                        }
                        ImageView logo = serverSelectionFragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        logo.setImageResource(R.drawable.ic_chevron_up);
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView reconnectText = (TextView) binding.reconnectText;
                        reconnectText.setTextColor(-5203856);
                        reconnectText.setBackgroundResource(R.drawable.bg_badge_disconnected);
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.quickConnectText).setTextColor(serverSelectionFragment.l().getColor(R.color.modern_text_secondary, null));
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((CardView) binding.reconnectTextBackground).setCardBackgroundColor(Color.parseColor("#22000000"));
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setTextColor(serverSelectionFragment.l().getColor(android.R.color.black, null));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(serverSelectionFragment.l().getColor(R.color.modern_text_secondary, null));
                        TextView extendServiceButton = serverSelectionFragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(serverSelectionFragment.l().getColor(android.R.color.black, null));
                        break;
                    }
                    case 2: {
                        // Cancelled first so the reset posted while connecting cannot run against
                        // the connected views.
                        handler.removeCallbacks(resetRunnable);
                        ImageView powerIcon = serverSelectionFragment.powerIcon;
                        if (powerIcon == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIcon.setImageResource(R.drawable.ic_power_on);
                        ImageView outerCircle = serverSelectionFragment.outerCircleBackground;
                        if (outerCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircle.setImageResource(R.drawable.ic_circle_outer_connected);
                        ImageView middleCircle = serverSelectionFragment.middleCircleBackground;
                        if (middleCircle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircle.setImageResource(R.drawable.ic_circle_middle_connected);
                        View outerCircleView = serverSelectionFragment.outerCircleBackground;
                        if (outerCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground");
                            throw null;
                        }
                        outerCircleView.clearAnimation();
                        View middleCircleView = serverSelectionFragment.middleCircleBackground;
                        if (middleCircleView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground");
                            throw null;
                        }
                        middleCircleView.clearAnimation();
                        View powerIconView = serverSelectionFragment.powerIcon;
                        if (powerIconView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                            throw null;
                        }
                        powerIconView.clearAnimation();
                        VpnViewModel vpnStateViewModel = serverSelectionFragment.vpnStateViewModel;
                        if (vpnStateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // Same precedence as the other branches: the connected label appears only
                        // when no message is set.
                        CharSequence charSequence = (CharSequence) vpnStateViewModel.message.d();
                        if (charSequence == null || charSequence.length() == 0) {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.reconnectText).setText(R.string.connected);
                        }
                        VpnViewModel stateViewModel = serverSelectionFragment.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        String accountId = (String) stateViewModel.accountId.d();
                        // A null or empty account id shows no_account_id instead of a blank line.
                        if (accountId == null || accountId.length() == 0) {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.quickConnectText).setText(R.string.no_account_id);
                        } else {
                            MainLayoutBinding binding = serverSelectionFragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((TextView) binding.quickConnectText).setText(accountId);
                        }
                        // Connected is the only state branch that makes the details visible; 0 is
                        // View.VISIBLE and 8 is View.GONE.
                        MainLayoutBinding binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.detailsLayout).setVisibility(0);
                        View rootView = serverSelectionFragment.rootView;
                        if (rootView != null) {
                            View tabContainer = rootView.findViewById(R.id.tab_container);
                            if (tabContainer != null) {
                                tabContainer.setBackgroundResource(R.drawable.bg_tab_container_connected);
                            }
                        }
                        ImageView logo = serverSelectionFragment.logo;
                        if (logo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("logo");
                            throw null;
                        }
                        // Only the connected state uses the light chevron; both other states set
                        // ic_chevron_up.
                        logo.setImageResource(R.drawable.ic_chevron_up_light);
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        TextView reconnectText = (TextView) binding.reconnectText;
                        reconnectText.setTextColor(-7689576);
                        reconnectText.setBackgroundResource(R.drawable.bg_badge_connected);
                        BottomSheetBehavior bottomSheetBehavior = serverSelectionFragment.bottomSheetBehavior;
                        View sheetRootView = serverSelectionFragment.rootView;
                        if (sheetRootView != null) {
                            ModUiHelper.setSheetPeekHeight(bottomSheetBehavior, sheetRootView.getContext(), true);
                        }
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.quickConnectText).setTextColor(serverSelectionFragment.l().getColor(android.R.color.white, null));
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setTextColor(serverSelectionFragment.l().getColor(android.R.color.white, null));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setTextColor(serverSelectionFragment.l().getColor(android.R.color.white, null));
                        TextView extendServiceButton = serverSelectionFragment.extendServiceButton;
                        if (extendServiceButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("extendServiceButton");
                            throw null;
                        }
                        extendServiceButton.setTextColor(serverSelectionFragment.l().getColor(android.R.color.white, null));
                        if (MainActivity.sessionStarted) {
                            break;
                        }
                        break;
                    }
                    // Any ordinal beyond the three handled ones throws, so adding a
                    // ConnectionState constant needs a branch here.
                    default:
                        throw new I1.j(0);
                }
                return unit;
            }
            case 2: {
                String str = (String) obj;
                Intrinsics.checkNotNull(str);
                // Details are shown only for a non-empty string while the state is CONNECTED. An
                // empty string or any other state hides them below.
                if (str.length() > 0) {
                    VpnViewModel vpnStateViewModel = serverSelectionFragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    if (vpnStateViewModel.connectionState.d() == ConnectionState.CONNECTED) {
                        MainLayoutBinding binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.detailsLayout).setVisibility(0);
                        binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.textView).setText(str);
                        return unit;
                    }
                }
                // Reached for an empty string or a state other than CONNECTED; the text view keeps
                // its old content and is only hidden.
                MainLayoutBinding binding = serverSelectionFragment.binding;
                Intrinsics.checkNotNull(binding);
                ((LinearLayout) binding.detailsLayout).setVisibility(8);
                return unit;
            }
            case 3: {
                String str = (String) obj;
                Intrinsics.checkNotNull(str);
                // Replaces the quick-connect text only for a non-empty string while CONNECTED.
                // Otherwise nothing is changed or restored.
                if (str.length() > 0) {
                    VpnViewModel vpnStateViewModel = serverSelectionFragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    if (vpnStateViewModel.connectionState.d() == ConnectionState.CONNECTED) {
                        MainLayoutBinding binding = serverSelectionFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.quickConnectText).setText(str);
                    }
                }
                return unit;
            }
            case 4:
                // Zero or a negative count does nothing, and so does a null rootView.
                if (((Integer) obj).intValue() > 0) {
                    View rootView = serverSelectionFragment.rootView;
                    if (rootView != null) {
                        // Both snapshots are taken before the reload; the comparison below depends
                        // on them not reflecting it.
                        Set previousCountries = u4.k_2.Z0(((Map) serverSelectionFragment.countryCounts).keySet());
                        Set previousGroups = u4.k_2.Z0(serverSelectionFragment.backendGroups);
                        serverSelectionFragment.loadServerSelectionOptions();
                        // The list is rebuilt only when the country keys or the backend groups
                        // changed. Set equality ignores order, so a reordered but equal group list
                        // does not rebuild.
                        if (!Intrinsics.areEqual(((Map) serverSelectionFragment.countryCounts).keySet(), previousCountries) || !u4.k_2.Z0(serverSelectionFragment.backendGroups).equals(previousGroups)) {
                            serverSelectionFragment.populateServerList(rootView);
                            // These four preset names always stay valid, whatever the loaded
                            // countries and groups are.
                            boolean isPresetMode = Intrinsics.areEqual(serverSelectionFragment.selectedMode, "auto") || Intrinsics.areEqual(serverSelectionFragment.selectedMode, "performance")
                                    || Intrinsics.areEqual(serverSelectionFragment.selectedMode, "reliability") || Intrinsics.areEqual(serverSelectionFragment.selectedMode, "whitelist-ru");
                            boolean containsKey = ((Map) serverSelectionFragment.countryCounts).containsKey(serverSelectionFragment.selectedMode);
                            boolean contains = serverSelectionFragment.backendGroups.contains(serverSelectionFragment.selectedMode);
                            // Fall back to automatic selection when the saved mode no longer exists
                            if (!isPresetMode && !containsKey && !contains) {
                                serverSelectionFragment.selectedMode = "auto";
                                VpnPreferences appPrefs = serverSelectionFragment.prefs;
                                if (appPrefs == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                appPrefs.setServerSelectionMode("auto");
                                serverSelectionFragment.updateSelectedSummary(serverSelectionFragment.selectedMode);
                            }
                            // Runs whether or not the mode was reset, so the rebuilt list always
                            // shows the current selection.
                            serverSelectionFragment.highlightSelection(rootView, serverSelectionFragment.selectedMode);
                        }
                    }
                }
                return unit;
            case 5: {
                BalanceInfo balanceInfo = (BalanceInfo) obj;
                Intrinsics.checkNotNull(balanceInfo);
                serverSelectionFragment.getClass();
                Objects.toString(balanceInfo);
                int daysLeft = balanceInfo.daysLeft;
                String expiryDate = balanceInfo.expiryDate;
                // Keyed to the declaration order of the balance state enum: ordinals 0 to 7 are
                // handled and anything else throws.
                switch (balanceInfo.state.ordinal()) {
                    case 0: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(serverSelectionFragment.m(R.string.no_expiration_info));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        // States without a date clear the expiry line so an older date does not
                        // stay visible.
                        expiryDateText.setText("");
                        break;
                    }
                    case 1: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(serverSelectionFragment.m(R.string.subscription_valid));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText("");
                        break;
                    }
                    case 2: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(serverSelectionFragment.m(R.string.network_error));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText("");
                        break;
                    }
                    case 3: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        // daysLeft serves as both the plural quantity and the format argument.
                        // With daysLeft 3, the locale's plural form for 3 is chosen and 3 is
                        // formatted into it.
                        daysLeftText.setText(serverSelectionFragment.n(R.string.expires_in_days, serverSelectionFragment.l().getQuantityString(R.plurals.days_plural, daysLeft, Integer.valueOf(daysLeft))));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(serverSelectionFragment.n(R.string.expiry_date_named, expiryDate));
                        break;
                    }
                    case 4: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(serverSelectionFragment.m(R.string.expires_today));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(serverSelectionFragment.n(R.string.expiry_date_named_today, expiryDate));
                        break;
                    }
                    case 5: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(serverSelectionFragment.n(R.string.expired_days_ago, serverSelectionFragment.l().getQuantityString(R.plurals.days_plural, daysLeft, Integer.valueOf(daysLeft))));
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(serverSelectionFragment.n(R.string.expiry_date_named, expiryDate));
                        break;
                    }
                    case 6: {
                        TextView daysLeftText = serverSelectionFragment.daysLeftText;
                        if (daysLeftText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("daysLeftText");
                            throw null;
                        }
                        daysLeftText.setText(R.string.expired_today);
                        TextView expiryDateText = serverSelectionFragment.expiryDateText;
                        if (expiryDateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("expiryDateText");
                            throw null;
                        }
                        expiryDateText.setText(serverSelectionFragment.n(R.string.expiry_date_named_today, expiryDate));
                        break;
                    }
                    // Ordinal 7 leaves both texts exactly as they were.
                    case 7:
                        break;
                    default:
                        throw new I1.j(0);
                }
                return unit;
            }
            default: {
                // Every caseId above 5 lands here; the Boolean sets whether the toggle is enabled,
                // and a null vpnToggle throws.
                Boolean enabled = (Boolean) obj;
                View vpnToggle = serverSelectionFragment.vpnToggle;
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
