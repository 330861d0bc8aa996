package app.vpn;

import android.view.View;

public final class SlideDotClickListener implements View.OnClickListener {
    public final int index;
    public final OnboardingAdapter owner;

    public SlideDotClickListener(OnboardingAdapter onboardingAdapter, int i) {
        this.owner = onboardingAdapter;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        // Hands the slide position captured at bind time to the pager callback.
        this.owner.pager.invokeUnary(this.index);
    }
}
