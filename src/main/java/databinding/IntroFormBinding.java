/*
 * Binds the final onboarding slide card: its account prompt texts, a primary and a secondary
 * button, and three bullet texts. inflate builds the layout and passes it to bind. bind checks
 * eight child IDs in a fixed order and stops at the first one not found. The public root field is
 * also what getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.R;

/**
 * Binding for layout intro_form_item (0x7F0C0082), the last onboarding slide.
 */
public final class IntroFormBinding implements ViewBinding {
    public final CardView root;
    public final TextView alreadyHaveAccountText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView firstTimeText;
    public final TextView bullet1;
    public final TextView bullet2;
    public final TextView bullet3;

    public IntroFormBinding(CardView root, TextView alreadyHaveAccountText, Button primaryButton, Button secondaryButton,
            TextView firstTimeText, TextView bullet1, TextView bullet2, TextView bullet3) {
        this.root = root;
        this.alreadyHaveAccountText = alreadyHaveAccountText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstTimeText = firstTimeText;
        this.bullet1 = bullet1;
        this.bullet2 = bullet2;
        this.bullet3 = bullet3;
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    /**
     * Only this three-argument inflate exists. The inflater is told not to attach, and
     * attachToParent true then adds the root to parent by hand, so parent must not be null.
     */
    public static IntroFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_form_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntroFormBinding bind(View rootView) {
        int id;
        // Lookups run in order, and id is updated before each one so the thrown message names the
        // first missing view. With intro_bullet2 absent, for instance, the first six checks pass
        // and the message names intro_bullet2.
        missingId: {
            id = R.id.intro_have_account_text;
            TextView alreadyHaveAccountText = ViewBindings.findChildViewById(rootView, id);
            if (alreadyHaveAccountText == null) break missingId;
            id = R.id.intro_primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = R.id.intro_secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            // The image must exist but is not kept: a layout without intro_form_image fails here,
            // though the binding has no field for it.
            id = R.id.intro_form_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.intro_first_time_text;
            TextView firstTimeText = ViewBindings.findChildViewById(rootView, id);
            if (firstTimeText == null) break missingId;
            id = R.id.intro_bullet1;
            TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
            if (bullet1 == null) break missingId;
            id = R.id.intro_bullet2;
            TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
            if (bullet2 == null) break missingId;
            id = R.id.intro_bullet3;
            TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
            if (bullet3 == null) break missingId;
            // The root view must be a CardView, or this cast throws.
            return new IntroFormBinding((CardView) rootView, alreadyHaveAccountText, primaryButton, secondaryButton,
                    firstTimeText, bullet1, bullet2, bullet3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
