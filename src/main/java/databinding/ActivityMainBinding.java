/*
 * Binds the main screen: a root FrameLayout holding a bottom navigation view and a fragment
 * container. bind finds both children by ID and builds the binding only when both exist; otherwise
 * it throws with the missing resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadarel.bs.R;

/**
 * Binding for layout activity_main. Extends Q0.l_2 ({@code o} = root view, {@code p} =
 * bottomNavigation).
 */
public final class ActivityMainBinding extends Q0.l_2 implements ViewBinding {
    private final FrameLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;

    public ActivityMainBinding(FrameLayout rootView, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer) {
        // The root and navigation view are also passed to the Q0.l_2 constructor before this
        // class's own fields are set.
        super(rootView, bottomNavigation);
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater does not attach, and attaching is done by hand, so attachToParent true needs a
     * non-null parent.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so after a failed lookup it names the missing view:
     * navigation if the first lookup fails, fragment_container if only the second does. The root
     * is cast to FrameLayout, so a different root type fails with a ClassCastException.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.navigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                return new ActivityMainBinding((FrameLayout) rootView, bottomNavigation, fragmentContainer);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
