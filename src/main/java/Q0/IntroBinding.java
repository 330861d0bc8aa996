package Q0;

/**
 * IntroActivity's binding as CallbackFunction reads it ({@link intro.IntroBinding} extends this class).
 */
public class IntroBinding {
    public final Object pager;

    public IntroBinding(Object pager) {
        this.pager = pager;
    }
}
