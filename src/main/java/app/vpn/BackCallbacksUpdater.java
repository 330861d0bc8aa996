package app.vpn;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

/**
 * The app's name for an {@link OnBackPressedDispatcher}, the receiver of the function reference
 * d() = updateEnabledCallbacks (given to each added callback as its enabled-changed callback).
 * That method is private in the final dispatcher, so d() runs it the public way: adding and
 * removing a disabled callback.
 */
public final class BackCallbacksUpdater {
    public final OnBackPressedDispatcher dispatcher;

    public BackCallbacksUpdater(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** updateEnabledCallbacks() */
    public final void d() {
        OnBackPressedCallback probe = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        this.dispatcher.addCallback(probe);
        probe.remove();
    }
}
