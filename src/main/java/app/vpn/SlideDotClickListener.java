/*
 * Sends the slide position captured at bind time to the adapter's pager callback when the button
 * it is attached to is clicked.
 */
package app.vpn;

import android.view.View;

public final class SlideDotClickListener implements View.OnClickListener {
    public final int index;
    public final OnboardingAdapter owner;

    public SlideDotClickListener(OnboardingAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.owner.pager.invoke(this.index);
    }
}
