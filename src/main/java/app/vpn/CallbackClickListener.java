/*
 * Routes a click in the onboarding pager to one of the adapter's callbacks, chosen by index: 0
 * runs the primary action, 1 the secondary action, and any other value advances to the next slide.
 */
package app.vpn;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final OnboardingAdapter owner;
    public final int index;

    public CallbackClickListener(OnboardingAdapter owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.owner.onPrimaryAction.invoke();
                break;
            case 1:
                this.owner.onSecondaryAction.invoke();
                break;
            default:
                // The slide holders pass index 2, which lands here.
                this.owner.onSlideNext.invoke();
                break;
        }
    }
}
