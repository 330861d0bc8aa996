/*
 * Holds the views of one app-picker row, built either from a fresh inflate or from an existing row
 * view. inflate never lets the inflater attach the row; it adds the row itself when asked, then
 * hands the row to bind. bind looks up the four required children in a fixed order and fails on
 * the first one absent.
 */
package applist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.R;

/**
 * Binding for layout app_list_item (0x7F0C0029), one row of the app picker.
 */
public final class AppRowBinding extends app.binding.ItemBinding {
    public final TextView label;
    public final ImageView icon;
    public final TextView warning;

    /**
     * {@code kind} is the discriminator AppListAdapter passes (2); it selects nothing.
     */
    public AppRowBinding(LinearLayout root, CheckBox checkBox, TextView label, ImageView icon, TextView warning, int kind) {
        super(root, checkBox);
        this.label = label;
        this.icon = icon;
        this.warning = warning;
    }

    public static AppRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself, not the parent, which bind needs as
        // its root.
        View root = inflater.inflate(R.layout.app_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppRowBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still names the view that was not
        // found. For example, if app_label is absent, the message names app_label and not
        // app_checkbox.
        missingId: {
            id = R.id.app_checkbox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            id = R.id.app_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;
            id = R.id.app_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.app_warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) break missingId;
            // The root view must be a LinearLayout, or this cast throws.
            return new AppRowBinding((LinearLayout) rootView, checkBox, label, icon, warning, 2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
