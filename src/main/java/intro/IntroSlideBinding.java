package intro;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout intro_slide_item (0x7F0C0083), a regular onboarding slide. OnboardingAdapter
 * creates it empty and assigns every field (root CardView, dismiss ImageButton, action Button, body
 * TextView, illustration ImageView, title TextView).
 */
public final class IntroSlideBinding implements ViewBinding {
    public CardView root;
    public ImageButton dismiss;
    public Button action;
    public TextView body;
    public ImageView illustration;
    public TextView title;

    @Override
    public CardView getRoot() {
        return root;
    }
}
