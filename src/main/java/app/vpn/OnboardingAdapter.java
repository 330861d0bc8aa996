/*
 * Feeds the onboarding pager: each IntroSlide becomes a regular slide card, or the closing account
 * card when its isLastSlide flag is set. getItemViewType returns 1 for the closing card and 0
 * otherwise. onCreateViewHolder inflates the matching layout and checks that each required child
 * view exists, and onBindViewHolder fills in the texts and attaches click listeners. Clicks reach
 * the constructor callbacks through CallbackClickListener and SlideDotClickListener, which hold
 * this adapter as owner and read the callback at click time.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.R;

import java.util.List;

import databinding.IntroFormBinding;
import intro.IntroSlideBinding;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must hold IntroSlide objects, because every position lookup casts to it; its size is the
     * page count.
     */
    public final List items;
    /**
     * Receives a slide's position when that slide's dismiss button is clicked.
     */
    public final CallbackFunction pager;
    /**
     * Run by the closing card's primary button, listener index 0.
     */
    public final IntroFinishAction onPrimaryAction;
    /**
     * Run by the closing card's secondary button, listener index 1.
     */
    public final IntroFinishAction onSecondaryAction;

    /**
     * Run by each regular slide's action button, listener index 2.
     */
    public final IntroFinishAction onSlideNext;
    /**
     * Optional; when set, it is called after each regular slide is bound, with the position and
     * holder, so the caller can adjust that page.
     */
    public final HeaderAndRangeFunction onSlideBound;

    public OnboardingAdapter(List items, IntroFinishAction onSlideNext, CallbackFunction pager, IntroFinishAction onPrimaryAction, IntroFinishAction onSecondaryAction, HeaderAndRangeFunction onSlideBound) {
        this.items = items;
        this.onSlideNext = onSlideNext;
        this.pager = pager;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onSlideBound = onSlideBound;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 selects the closing-card layout in onCreateViewHolder; every other slide uses
        // type 0.
        return ((IntroSlide) this.items.get(position)).isLastSlide ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item data, picks the branch, so this relies on
        // getItemViewType having matched holder and slide.
        if (holder instanceof SlideViewHolder) {
            SlideViewHolder slideViewHolder = (SlideViewHolder) holder;
            IntroSlide introSlide = (IntroSlide) this.items.get(position);
            Intrinsics.checkNotNullParameter(introSlide, "introSlide");
            slideViewHolder.illustration.setImageResource(introSlide.imageResId);
            // Titles and descriptions may contain HTML markup.
            slideViewHolder.titleView.setText(Html.fromHtml(introSlide.title, Html.FROM_HTML_MODE_COMPACT));
            slideViewHolder.bodyView.setText(Html.fromHtml(introSlide.description, Html.FROM_HTML_MODE_COMPACT));
            slideViewHolder.actionButton.setOnClickListener(new CallbackClickListener(slideViewHolder.owner, 2));
            // The listener captures this bind's position, so dismiss sends the pager the page it
            // is on; rebinding a recycled holder replaces the listener.
            slideViewHolder.dismissButton.setOnClickListener(new SlideDotClickListener(slideViewHolder.owner, position));
            // onSlideBound is read through the holder's owner, which is the adapter that created
            // the holder.
            HeaderAndRangeFunction onSlideBound = slideViewHolder.owner.onSlideBound;
            if (onSlideBound != null) {
                onSlideBound.invoke(position, slideViewHolder);
                return;
            }
            return;
        }
        if (holder instanceof IntroFormHolder) {
            // The closing card shows plain text with no HTML parsing, and each of the five texts
            // must be non-null or the checks below throw.
            IntroSlide introSlide = (IntroSlide) this.items.get(position);
            IntroFormHolder introFormHolder = (IntroFormHolder) holder;
            String bullet1Text = introSlide.bullet1Text;
            String bullet2Text = introSlide.bullet2Text;
            String bullet3Text = introSlide.bullet3Text;
            String firstTimeText = introSlide.firstTimeText;
            String alreadyHaveAccountText = introSlide.alreadyHaveAccountText;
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
            // The primary and secondary buttons map to listener indexes 0 and 1.
            introFormHolder.primaryButton.setOnClickListener(new CallbackClickListener(introFormHolder.owner, 0));
            introFormHolder.secondaryButton.setOnClickListener(new CallbackClickListener(introFormHolder.owner, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns type 1 only for the slide flagged as last.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_form_item, parent, false);
            // missingId is advanced before each lookup, so the exception names the first child
            // view that the layout lacks.
            int missingId = R.id.intro_have_account_text;
            TextView alreadyHaveAccountText = ViewBindings.findChildViewById(view, R.id.intro_have_account_text);
            if (alreadyHaveAccountText != null) {
                missingId = R.id.intro_primary_button;
                Button primaryButton = ViewBindings.findChildViewById(view, R.id.intro_primary_button);
                if (primaryButton != null) {
                    missingId = R.id.intro_secondary_button;
                    Button secondaryButton = ViewBindings.findChildViewById(view, R.id.intro_secondary_button);
                    if (secondaryButton != null) {
                        missingId = R.id.intro_form_image;
                        // The image must exist in the layout but is not passed to the binding.
                        if (((ImageView) ViewBindings.findChildViewById(view, R.id.intro_form_image)) != null) {
                            missingId = R.id.intro_first_time_text;
                            TextView firstTimeText = ViewBindings.findChildViewById(view, R.id.intro_first_time_text);
                            if (firstTimeText != null) {
                                missingId = R.id.intro_bullet1;
                                TextView bullet1 = ViewBindings.findChildViewById(view, R.id.intro_bullet1);
                                if (bullet1 != null) {
                                    missingId = R.id.intro_bullet2;
                                    TextView bullet2 = ViewBindings.findChildViewById(view, R.id.intro_bullet2);
                                    if (bullet2 != null) {
                                        missingId = R.id.intro_bullet3;
                                        TextView bullet3 = ViewBindings.findChildViewById(view, R.id.intro_bullet3);
                                        if (bullet3 != null) {
                                            return new IntroFormHolder(this, new IntroFormBinding((CardView) view, alreadyHaveAccountText, primaryButton, secondaryButton, firstTimeText, bullet1, bullet2, bullet3));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Every view type other than 1 gets the regular slide layout, with the same reporting of
        // the first missing view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_slide_item, parent, false);
        int missingId = R.id.slide_dismiss_button;
        ImageButton dismissButton = ViewBindings.findChildViewById(view, R.id.slide_dismiss_button);
        if (dismissButton != null) {
            missingId = R.id.slide_action_button;
            Button actionButton = ViewBindings.findChildViewById(view, R.id.slide_action_button);
            if (actionButton != null) {
                missingId = R.id.slide_body;
                TextView body = ViewBindings.findChildViewById(view, R.id.slide_body);
                if (body != null) {
                    missingId = R.id.slide_illustration;
                    ImageView illustration = ViewBindings.findChildViewById(view, R.id.slide_illustration);
                    if (illustration != null) {
                        missingId = R.id.slide_title;
                        TextView title = ViewBindings.findChildViewById(view, R.id.slide_title);
                        if (title != null) {
                            // Fields are assigned one by one, and every one must be set before
                            // SlideViewHolder reads them.
                            IntroSlideBinding slideBinding = new IntroSlideBinding();
                            slideBinding.root = (CardView) view;
                            slideBinding.dismiss = dismissButton;
                            slideBinding.action = actionButton;
                            slideBinding.body = body;
                            slideBinding.illustration = illustration;
                            slideBinding.title = title;
                            return new SlideViewHolder(this, slideBinding);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
