/*
 * Holds the views of the closing onboarding card: three bullet lines, two account texts, and the
 * primary and secondary buttons. Fields are copied out of the binding once, so OnboardingAdapter
 * sets texts and listeners directly, and owner supplies the callbacks those listeners invoke.
 */
package app.vpn;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IntroFormBinding;

public final class IntroFormHolder extends RecyclerView.ViewHolder {
    public final TextView alreadyHaveAccountText;
    public final TextView bullet1;
    public final TextView bullet2;
    public final TextView bullet3;
    public final TextView firstTimeText;
    public final OnboardingAdapter owner;
    public final Button primaryButton;
    public final Button secondaryButton;

    public IntroFormHolder(OnboardingAdapter owner, IntroFormBinding binding) {
        super(binding.root);
        this.owner = owner;
        this.primaryButton = binding.primaryButton;
        this.secondaryButton = binding.secondaryButton;
        this.bullet1 = binding.bullet1;
        this.bullet2 = binding.bullet2;
        this.bullet3 = binding.bullet3;
        this.firstTimeText = binding.firstTimeText;
        this.alreadyHaveAccountText = binding.alreadyHaveAccountText;
    }
}
