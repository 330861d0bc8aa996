/*
 * Binds the intro activity's layout, a FrameLayout root with a ViewPager2 for the slides. inflate
 * builds the layout, and bind looks up the pager by ID, throwing with its resource name when it is
 * absent.
 */
package intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quadarel.bs.R;

/**
 * Binding for layout activity_intro (IntroActivity).
 */
public final class IntroBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 pager;

    public IntroBinding(FrameLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static IntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; attachToParent true adds the root to parent by hand, so parent
     * must then be non-null.
     */
    public static IntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IntroBinding bind(View rootView) {
        int id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This line is reached only once the pager was found. The root must be a FrameLayout, or
        // the cast throws.
        return new IntroBinding((FrameLayout) rootView, pager);
    }
}
