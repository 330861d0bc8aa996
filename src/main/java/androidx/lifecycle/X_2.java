package androidx.lifecycle;

/**
 * The app's name for {@link ViewModel}. VpnViewModel extends it, so ViewModelProvider hands out a
 * real ViewModel.
 */
public abstract class X_2 extends ViewModel {
    public X_2() {
        super();
    }
}
