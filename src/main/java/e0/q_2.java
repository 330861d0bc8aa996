package e0;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's name for {@link Fragment}. The Java callers use the short member names; each one
 * forwards to the Fragment method it stands for.
 */
public class q_2 extends Fragment {
    public q_2() {
        super();
    }

    public q_2(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** getActivity() */
    public final FragmentActivity g() {
        return getActivity();
    }

    /** getResources() */
    public final Resources l() {
        return getResources();
    }

    /** getString(resId) */
    public final String m(int resId) {
        return getString(resId);
    }

    /** getString(resId, formatArgs) */
    public final String n(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** getViewLifecycleOwner() */
    public final LifecycleOwner o() {
        return getViewLifecycleOwner();
    }

    /** requireContext() */
    public final Context L() {
        return requireContext();
    }

    /** startActivity(intent) */
    public final void P(Intent intent) {
        startActivity(intent);
    }
}
