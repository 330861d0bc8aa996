package I4;

/**
 * A function taking no arguments.
 */
public interface a_2 extends kotlin.jvm.functions.Function0 {
    /**
     * Callers such as KillSwitchDialogListener ignore the returned value.
     */
    Object invoke();
}
