package nav;

import androidx.fragment.app.FragmentManager;

/**
 * The app's name for {@link FragmentManager}, the owner of the fragment back-press callback
 * (ListenerHolder kind 1, created disabled).
 */
public abstract class Owner extends FragmentManager {
    public Owner() {
        super();
    }
}
