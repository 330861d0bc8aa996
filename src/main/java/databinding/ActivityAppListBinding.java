/*
 * Holds typed references to the views of the activity_app_list layout. The inflate overloads build
 * the layout and pass its root to bind. bind looks up nine required child views by ID, in a fixed
 * order. If every one is found, it returns a binding that holds the root and those children. If
 * any is absent, it throws a NullPointerException naming the first missing ID. getRoot hands back
 * the root LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quadarel.bs.R;

/**
 * Binding for layout activity_app_list (0x7F0C001E).
 */
public final class ActivityAppListBinding implements ViewBinding {
    /**
     * The layout's root; it is private and reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView countText;
    public final RecyclerView recyclerView;
    public final LinearLayout warningLayout;
    public final TextView warningText;
    public final CircularProgressIndicator progressIndicator;
    public final EditText searchField;
    public final CheckBox selectAllBox;
    public final ImageButton sortButton;
    public final MaterialToolbar toolbar;

    public ActivityAppListBinding(LinearLayout rootView, TextView countText, RecyclerView recyclerView,
            LinearLayout warningLayout, TextView warningText, CircularProgressIndicator progressIndicator,
            EditText searchField, CheckBox selectAllBox, ImageButton sortButton, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.warningLayout = warningLayout;
        this.warningText = warningText;
        this.progressIndicator = progressIndicator;
        this.searchField = searchField;
        this.selectAllBox = selectAllBox;
        this.sortButton = sortButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppListBinding inflate(LayoutInflater inflater) {
        // The built root is not attached to any parent, so the caller must add it to a view tree
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand. That way the inflater
        // returns the layout's own root rather than the parent, and bind receives the view it
        // casts. When attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.activity_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppListBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so after a break it still names the
        // view that was not found.
        int id;
        // Any break leaves this block and skips the return, falling through to the error path.
        // Because the checks run in field order, the first gap is the one reported. For example,
        // if both search_field and toolbar are absent, the message names search_field.
        missingId: {
            id = R.id.app_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.app_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.warning_layout;
            LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) break missingId;
            id = R.id.warning_text;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) break missingId;
            id = R.id.progress;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) break missingId;
            id = R.id.search_field;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) break missingId;
            id = R.id.select_all_box;
            CheckBox selectAllBox = ViewBindings.findChildViewById(rootView, id);
            if (selectAllBox == null) break missingId;
            id = R.id.sort_button;
            ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) break missingId;
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityAppListBinding((LinearLayout) rootView, countText, recyclerView, warningLayout,
                    warningText, progressIndicator, searchField, selectAllBox, sortButton, toolbar);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
