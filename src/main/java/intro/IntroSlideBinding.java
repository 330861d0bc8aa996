package intro;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout intro_slide_item (0x7F0C0083), a regular onboarding slide. OnboardingAdapter
 * creates it empty and assigns every field; SlideViewHolder casts them (root CardView, dismiss
 * ImageButton, action Button, body TextView, illustration ImageView, title TextView).
 */
public final class IntroSlideBinding implements ViewBinding {
    public View root;
    public View dismiss;
    public View action;
    public View body;
    public View illustration;
    public View title;

    @Override
    public View getRoot() {
        return root;
    }
}
