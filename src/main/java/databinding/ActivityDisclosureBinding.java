/*
 * Holds typed references to the disclosure screen's root ConstraintLayout and its continue button,
 * text and privacy link. inflate creates the layout and hands it to bind. bind looks up each child
 * view by ID and either builds the binding or throws when one is absent, so a binding returned by
 * bind has all three fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.R;

/**
 * Binding for layout activity_disclosure (0x7F0C001F).
 */
public final class ActivityDisclosureBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button continueButton;
    public final TextView disclosureText;
    public final LinearLayout privacyLink;

    public ActivityDisclosureBinding(ConstraintLayout rootView, Button continueButton, TextView disclosureText, LinearLayout privacyLink) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.disclosureText = disclosureText;
        this.privacyLink = privacyLink;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDisclosureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so a given parent only supplies layout parameters.
     * Attaching is then done by hand, so attachToParent true requires a non-null parent.
     */
    public static ActivityDisclosureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_disclosure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDisclosureBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the error path with id still holding
        // the ID that was not found. For example, if disclosure_text is missing, the thrown
        // message names that resource.
        missingId: {
            id = R.id.disclosure_continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            id = R.id.disclosure_text;
            TextView disclosureText = ViewBindings.findChildViewById(rootView, id);
            if (disclosureText == null) break missingId;
            id = R.id.privacy_link;
            LinearLayout privacyLink = ViewBindings.findChildViewById(rootView, id);
            if (privacyLink == null) break missingId;
            // The root view must be a ConstraintLayout, or this cast throws.
            return new ActivityDisclosureBinding((ConstraintLayout) rootView, continueButton, disclosureText, privacyLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
