package lang;

/**
 * Renamed kotlin.jvm.functions.Function0 typed as () -> Unit: the callback an
 * OnBackPressedCallback calls when its enabled state changes.
 */
public interface Listener extends kotlin.jvm.functions.Function0<kotlin.Unit> {
}
