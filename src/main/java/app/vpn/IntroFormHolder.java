package app.vpn;

import android.widget.Button;
import android.widget.TextView;

import databinding.IntroFormBinding;

/**
 * Holder for the last onboarding slide's form. It keeps the binding's buttons and texts so binding
 * only sets text and listeners. Through owner, listeners reach the adapter's callbacks.
 */
public final class IntroFormHolder extends r0.a0_2 {
    public final TextView alreadyHaveAccountText;
    public final TextView bullet1;
    public final TextView bullet2;
    public final TextView bullet3;
    public final TextView firstTimeText;
    public final OnboardingAdapter owner;
    public final Button primaryButton;
    public final Button secondaryButton;

    public IntroFormHolder(OnboardingAdapter onboardingAdapter, IntroFormBinding introFormBinding) {
        super(introFormBinding.root);
        this.owner = onboardingAdapter;
        Button primaryButton = introFormBinding.primaryButton;
        this.primaryButton = primaryButton;
        Button secondaryButton = introFormBinding.secondaryButton;
        this.secondaryButton = secondaryButton;
        TextView bullet1 = introFormBinding.bullet1;
        this.bullet1 = bullet1;
        TextView bullet2 = introFormBinding.bullet2;
        this.bullet2 = bullet2;
        TextView bullet3 = introFormBinding.bullet3;
        this.bullet3 = bullet3;
        TextView textView = introFormBinding.firstTimeText;
        this.firstTimeText = textView;
        TextView textView2 = introFormBinding.alreadyHaveAccountText;
        this.alreadyHaveAccountText = textView2;
    }
}
