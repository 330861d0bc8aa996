/*
 * A data-free UiEvent shared through one INSTANCE singleton.
 */
package app.vpn;

public final class EmptyUiEvent extends UiEvent {
    public static final EmptyUiEvent INSTANCE = new EmptyUiEvent();
}
