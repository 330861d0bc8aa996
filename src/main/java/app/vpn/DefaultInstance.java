/*
 * Provides one shared DefaultInstance event, created once when the class loads.
 */
package app.vpn;

public final class DefaultInstance extends UiEvent {

    public static final DefaultInstance instance = new DefaultInstance();

}
