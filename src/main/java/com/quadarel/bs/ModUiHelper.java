/*
 * Static helpers that reshape an already inflated view tree in place: they hide children by id,
 * put a tagged bold label where a title view was, restyle texts and backgrounds, and attach one
 * shared click listener. Other helpers show a dialog once, guarded by a preference flag, set the
 * bottom sheet's peek height and start an animated background. Each view helper finds children
 * through findViewById on the given root and skips any that are absent or of another type, so it
 * runs on partial layouts and can be called again. applyModLayout and hideUnwantedViews are the
 * entry points that combine the smaller helpers.
 */
package com.quadarel.bs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;


public final class ModUiHelper {

    public static void showSplashOnce(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("mod_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("cyberportal_splash_shown_v3", false)) return;

        // The flag is stored before inflating and showing, so the dialog counts as shown even if a
        // later step throws; apply() writes to disk asynchronously.
        prefs.edit().putBoolean("cyberportal_splash_shown_v3", true).apply();

        // With a null parent the layout's root params are not resolved against any container, and
        // the dialog takes the view as its whole content.
        View mView = activity.getLayoutInflater().inflate(2131492998, null);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 2131951946);
        builder.setView(mView);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    public static void applyModLayout(View view) {
        hideView(view, 2131296796);
        hideView(view, 2131296699);
        insertBrandLabel(view);
        bindCoffeeClicks(view);
        // Posting runs the runnable from the view's message queue after the current layout work,
        // not inside this call.
        if (view != null) view.post(new ModAnimStart(view));
    }

    public static void hideUnwantedViews(View view) {
        hideView(view, 2131296307);
        hideView(view, 2131296308);
        hideView(view, 2131296309);
        hideView(view, 2131296462);
        hideView(view, 2131296550);
        hideView(view, 2131296551);
        hideView(view, 2131296870);
        hideView(view, 2131296871);
        hideView(view, 2131296304);
        hideView(view, 2131296305);
        hideView(view, 2131296306);
        hideView(view, 2131296545);
        hideView(view, 2131296546);
        hideView(view, 2131296331);
        hideView(view, 2131296554);
        hideView(view, 2131296555);
        hideView(view, 2131296556);
        hideView(view, 2131296559);
        hideView(view, 2131296708);
        hideView(view, 2131296693);
        hideView(view, 2131296797);
        hideView(view, 2131296702);
        hideView(view, 2131296703);
        hideView(view, 2131296704);
        hideView(view, 2131296695);
        hideView(view, 2131296696);
        hideView(view, 2131296697);
        hideView(view, 2131296698);
        hideView(view, 2131296832);
        hideView(view, 2131296743);
        hideView(view, 2131296791);

        fixKillSwitchLabel(view);
        clearBackgrounds(view);
        bindCoffeeClicks(view);
    }

    /**
     * A null root or an id absent from this tree does nothing; GONE also frees the view's layout
     * space, unlike INVISIBLE.
     */
    private static void hideView(View root, int viewId) {
        if (root == null) return;
        View v = root.findViewById(viewId);
        if (v != null) v.setVisibility(View.GONE);
    }

    public static void insertBrandLabel(View view) {
        if (view == null) return;
        // The tag lookup keeps repeated calls from stacking labels: a second call only re-tints
        // the label added by the first.
        View existing = view.findViewWithTag("mod_brand_tv");
        if (existing != null) {
            tintBrandText((TextView) existing);
            return;
        }
        View title = view.findViewById(2131296562);
        if (title == null) return;
        // The title is hidden before the parent check, so if its parent is not a ViewGroup it
        // stays hidden with no label added.
        title.setVisibility(View.GONE);
        ViewParent parent = title.getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) parent;

        TextView tv = new TextView(view.getContext());
        tv.setTag("mod_brand_tv");
        tv.setText("КИБЕРПОРТАЛ БС");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF8AA0B0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Inserting at the title's own index puts the label in the title's old slot and shifts the
        // hidden title one place later.
        vg.addView(tv, vg.indexOfChild(title), lp);
    }

    public static void tintBrandText(TextView tv) {
        if (tv == null) return;
        tv.setTextColor(0xFF8AA0B0);
    }

    public static void fixKillSwitchLabel(View view) {
        if (view == null) return;
        View kill = view.findViewById(2131296339);
        if (kill instanceof TextView) {
            TextView tv = (TextView) kill;
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setText("Always-on VPN / Kill Switch");
            tv.setAllCaps(false);
        }
    }

    public static void clearBackgrounds(View view) {
        if (view == null) return;

        // The root's own background is always cleared, even when none of the ids below are
        // present.
        view.setBackgroundColor(Color.TRANSPARENT);

        View cardFrame = view.findViewById(2131296754);
        if (cardFrame instanceof CardView) {
            ((CardView) cardFrame).setCardBackgroundColor(Color.TRANSPARENT);
        }
        View widgetCard = view.findViewById(2131296358);
        if (widgetCard != null) {
            widgetCard.setBackgroundColor(Color.TRANSPARENT);
        }
        View proxyType = view.findViewById(2131296747);
        if (proxyType instanceof TextView) {
            ((TextView) proxyType).setTextColor(0xFFFFFFFF);
        }
        View gitCommit = view.findViewById(2131296860);
        if (gitCommit instanceof TextView) {
            ((TextView) gitCommit).setTextColor(0xFFB0B0B0);
        }
    }

    public static void bindCoffeeClicks(View view) {
        if (view == null) return;
        // One listener instance is shared by both views, so a click on either behaves the same.
        View.OnClickListener coffee = new ModCoffeeClick();
        View v876 = view.findViewById(2131296887);
        if (v876 != null) v876.setOnClickListener(coffee);
        View card876 = view.findViewById(2131296888);
        if (card876 != null) card876.setOnClickListener(coffee);
    }

    public static void setSheetPeekHeight(BottomSheetBehavior behavior, Context context, boolean hasVpn) {
        if (behavior == null || context == null) return;

        int peekDp = hasVpn ? 330 : 450;
        // Converts dp to pixels with a truncating cast, e.g. 330 dp at density 2.625 gives 866.25,
        // stored as 866.
        int peekPx = (int) (peekDp * context.getResources().getDisplayMetrics().density);
        behavior.setPeekHeight(peekPx);
        // Collapsing makes the sheet settle at the new peek height right away.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public static void startBackgroundAnimation(View view) {
        if (view == null) return;
        Drawable bg = view.getBackground();
        if (bg instanceof AnimationDrawable) {
            // mutate() gives this view its own drawable state, so starting it leaves other
            // drawables loaded from the same resource unchanged.
            AnimationDrawable anim = (AnimationDrawable) ((AnimationDrawable) bg).mutate();
            // The running check keeps a second call from restarting the animation at its first
            // frame.
            if (!anim.isRunning()) anim.start();
        }
    }
}
