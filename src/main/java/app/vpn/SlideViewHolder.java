package app.vpn;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import intro.IntroSlideBinding;

/**
 * Holder for a regular onboarding slide. Binding fields are cast to concrete view types once here,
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
        ImageView illustration = (ImageView) binding.illustration;
        this.illustration = illustration;
        TextView titleView = (TextView) binding.title;
        this.titleView = titleView;
        TextView bodyView = (TextView) binding.body;
        this.bodyView = bodyView;
        Button actionButton = (Button) binding.action;
        this.actionButton = actionButton;
        ImageButton dismissButton = (ImageButton) binding.dismiss;
        this.dismissButton = dismissButton;
    }
}
