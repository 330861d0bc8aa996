package app.vpn;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import intro.IntroSlideBinding;

/**
 * Holder for a regular onboarding slide. Binding fields are copied to typed fields once here,
 * so binding sets the image, texts and both listeners directly.
 */
public final class SlideViewHolder extends RecyclerView.ViewHolder {
    public final Button actionButton;
    public final TextView bodyView;
    public final ImageButton dismissButton;
    public final ImageView illustration;
    public final OnboardingAdapter owner;
    public final TextView titleView;

    public SlideViewHolder(OnboardingAdapter owner, IntroSlideBinding binding) {
        super(binding.root);
        this.owner = owner;
        this.illustration = binding.illustration;
        this.titleView = binding.title;
        this.bodyView = binding.body;
        this.actionButton = binding.action;
        this.dismissButton = binding.dismiss;
    }
}
