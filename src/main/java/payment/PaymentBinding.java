/*
 * Binds the payment screen: a LinearLayout root with a toolbar and a web view. inflate builds the
 * layout, and bind checks both IDs in order before returning a binding that keeps only the root
 * and toolbar.
 */
package payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.R;

/**
 * Binding for layout activity_payment (0x7F0C0024).
 */
public final class PaymentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    public PaymentBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach; attachToParent true then adds the root to parent by
     * hand, which requires a non-null parent.
     */
    public static PaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            // The web view is looked up only so that a layout without payment_webview fails here
            // with its name; the binding has no field for it.
            id = R.id.payment_webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // The root must be a LinearLayout, or this cast throws.
            return new PaymentBinding((LinearLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
