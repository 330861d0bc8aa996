package app.vpn;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import intro.MainLayoutBinding;

/**
 * Holder for a regular onboarding slide. Binding fields are cast to concrete view types once here,
 * so binding sets the image, texts and both listeners directly.
 */
public final class SlideViewHolder extends r0.a0_2 {
    public final Button actionButton;
    public final TextView bodyView;
    public final ImageButton dismissButton;
    public final ImageView illustration;
    public final OnboardingAdapter owner;
    public final TextView titleView;

    public SlideViewHolder(OnboardingAdapter onboardingAdapter, MainLayoutBinding mainLayoutBinding) {
        super((CardView) mainLayoutBinding.root);
        this.owner = onboardingAdapter;
        ImageView imageView = (ImageView) mainLayoutBinding.illustration;
        this.illustration = imageView;
        TextView textView = (TextView) mainLayoutBinding.title;
        this.titleView = textView;
        TextView textView2 = (TextView) mainLayoutBinding.body;
        this.bodyView = textView2;
        Button button = (Button) mainLayoutBinding.action;
        this.actionButton = button;
        ImageButton imageButton = (ImageButton) mainLayoutBinding.dismiss;
        this.dismissButton = imageButton;
    }
}
