package I4;

/**
 * A function taking no arguments.
 */
public interface a_2 extends t4.c_2 {
    /**
     * Callers such as KillSwitchDialogListener ignore the returned value.
     */
    Object invoke();
}
