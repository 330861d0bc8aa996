package app.vpn;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import databinding.IntroFormBinding;
import intro.MainLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Onboarding pager adapter. Regular slides use SlideViewHolder. A slide with isLastSlide uses
 * IntroFormHolder, which has the primary and secondary buttons.
 */
public final class OnboardingAdapter extends r0.z_2 {
    public final List items;
    public final CallbackFunction pager;
    public final IntroFinishAction onPrimaryAction;
    public final IntroFinishAction onSecondaryAction;

    public final IntroFinishAction onSlideNext;
    public final HeaderAndRangeFunction onSlideBound;

    /**
     * Mind the parameter order: the second argument becomes onSlideNext, the fourth and fifth
     * onPrimaryAction and onSecondaryAction. onSlideBound may be null.
     */
    public OnboardingAdapter(List list, IntroFinishAction introFinishAction, CallbackFunction callbackFunction, IntroFinishAction introFinishAction2, IntroFinishAction introFinishAction3, HeaderAndRangeFunction headerAndRangeFunction) {
        this.items = list;
        this.onSlideNext = introFinishAction;
        this.pager = callbackFunction;
        this.onPrimaryAction = introFinishAction2;
        this.onSecondaryAction = introFinishAction3;
        this.onSlideBound = headerAndRangeFunction;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 is the form and 0 a regular slide. onCreateViewHolder branches on exactly
        // these values.
        return ((IntroSlide) this.items.get(position)).isLastSlide ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(r0.a0_2 recyclerViewHolder, int i) {
        if (recyclerViewHolder instanceof SlideViewHolder) {
            SlideViewHolder slideViewHolder = (SlideViewHolder) recyclerViewHolder;
            IntroSlide introSlide = (IntroSlide) this.items.get(i);
            Intrinsics.checkNotNullParameter(introSlide, "introSlide");
            slideViewHolder.illustration.setImageResource(introSlide.imageResId);
            // 63 is Html.FROM_HTML_MODE_COMPACT, so titles and descriptions may contain HTML
            // markup.
            slideViewHolder.titleView.setText(Html.fromHtml(introSlide.title, 63));
            slideViewHolder.bodyView.setText(Html.fromHtml(introSlide.description, 63));
            // The action button always advances, because index 2 falls to the listener's default
            // branch. The dismiss button passes this slide's position to the pager callback.
            slideViewHolder.actionButton.setOnClickListener(new CallbackClickListener(slideViewHolder.owner, 2));
            slideViewHolder.dismissButton.setOnClickListener(new SlideDotClickListener(slideViewHolder.owner, i));
            HeaderAndRangeFunction headerAndRangeFunction = slideViewHolder.owner.onSlideBound;
            // The optional hook gets the position and holder after the standard fields are filled,
            // so it can override them.
            if (headerAndRangeFunction != null) {
                headerAndRangeFunction.invoke(i, slideViewHolder);
                return;
            }
            return;
        }
        if (recyclerViewHolder instanceof IntroFormHolder) {
            IntroSlide introSlide2 = (IntroSlide) this.items.get(i);
            IntroFormHolder introFormHolder = (IntroFormHolder) recyclerViewHolder;
            String bullet1Text = introSlide2.bullet1Text;
            String bullet2Text = introSlide2.bullet2Text;
            String bullet3Text = introSlide2.bullet3Text;
            String firstTimeText = introSlide2.firstTimeText;
            String alreadyHaveAccountText = introSlide2.alreadyHaveAccountText;
            // All five texts are required. A null in the slide data throws here before any view is
            // touched.
            Intrinsics.checkNotNullParameter(bullet1Text, "bullet1Text");
            Intrinsics.checkNotNullParameter(bullet2Text, "bullet2Text");
            Intrinsics.checkNotNullParameter(bullet3Text, "bullet3Text");
            Intrinsics.checkNotNullParameter(firstTimeText, "firstTimeText");
            Intrinsics.checkNotNullParameter(alreadyHaveAccountText, "alreadyHaveAccountText");
            introFormHolder.bullet1.setText(bullet1Text);
            introFormHolder.bullet2.setText(bullet2Text);
            introFormHolder.bullet3.setText(bullet3Text);
            introFormHolder.firstTimeText.setText(firstTimeText);
            introFormHolder.alreadyHaveAccountText.setText(alreadyHaveAccountText);
            // Indexes 0 and 1 select onPrimaryAction and onSecondaryAction in
            // CallbackClickListener.
            introFormHolder.primaryButton.setOnClickListener(new CallbackClickListener(introFormHolder.owner, 0));
            introFormHolder.secondaryButton.setOnClickListener(new CallbackClickListener(introFormHolder.owner, 1));
        }
    }

    @Override
    public final r0.a0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 1 falls through to the regular slide layout.
        if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492994, viewGroup, false);
            // missingId is updated before each lookup, so the thrown message names the first
            // missing view.
            int missingId = 2131296337;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131296337);
            if (textView != null) {
                missingId = 2131296371;
                Button button = (Button) ViewBindings.findChildViewById(view, 2131296371);
                if (button != null) {
                    missingId = 2131296374;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, 2131296374);
                    if (button2 != null) {
                        missingId = 2131296482;
                        // This image view is only checked for presence and is not passed to the
                        // binding.
                        if (((ImageView) ViewBindings.findChildViewById(view, 2131296482)) != null) {
                            missingId = 2131296484;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131296484);
                            if (textView2 != null) {
                                missingId = 2131296527;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131296527);
                                if (textView3 != null) {
                                    missingId = 2131296528;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131296528);
                                    if (textView4 != null) {
                                        missingId = 2131296529;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131296529);
                                        if (textView5 != null) {
                                            return new IntroFormHolder(this, new IntroFormBinding((CardView) view, textView, button, button2, textView2, textView3, textView4, textView5));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Throws when the holder is created, so a layout without a required id fails before
            // any binding.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492995, viewGroup, false);
        int missingId2 = 2131296372;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view2, 2131296372);
        if (imageButton != null) {
            missingId2 = 2131296373;
            Button button3 = (Button) ViewBindings.findChildViewById(view2, 2131296373);
            if (button3 != null) {
                missingId2 = 2131296530;
                TextView textView6 = (TextView) ViewBindings.findChildViewById(view2, 2131296530);
                if (textView6 != null) {
                    missingId2 = 2131296531;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, 2131296531);
                    if (imageView != null) {
                        missingId2 = 2131296532;
                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view2, 2131296532);
                        if (textView7 != null) {
                            // Fields are assigned one by one, and every one must be set before
                            // SlideViewHolder reads and casts them.
                            MainLayoutBinding mainLayoutBinding = new MainLayoutBinding();
                            mainLayoutBinding.root = (CardView) view2;
                            mainLayoutBinding.dismiss = imageButton;
                            mainLayoutBinding.action = button3;
                            mainLayoutBinding.body = textView6;
                            mainLayoutBinding.illustration = imageView;
                            mainLayoutBinding.title = textView7;
                            return new SlideViewHolder(this, mainLayoutBinding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(missingId2)));
    }
}
