package Q0;

/**
 * One name, two uses (both read only fields {@code o} and {@code p}):
 * <ul>
 * <li>Play Billing's QueryProductDetailsResult as BillingResponseHandler reads it:
 * {@code o} = product details list, {@code p} = unfetched product list.</li>
 * <li>MainActivity's view binding as MainDialogActions reads it ({@link databinding.ActivityMainBinding}
 * extends this class): {@code o} = root view, {@code p} = the BottomNavigationView.</li>
 * </ul>
 */
public class l_2 {
    public final Object o;
    public final Object p;

    public l_2(Object o, Object p) {
        this.o = o;
        this.p = p;
    }
}
