package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * App-list row binding under the names AppViewHolder and ClickHandler read (root, checkBox). The
 * full row binding is {@link applist.AppRowBinding}, which extends this class.
 */
public class ItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final CheckBox checkBox;

    public ItemBinding(LinearLayout root, CheckBox checkBox) {
        this.root = root;
        this.checkBox = checkBox;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
