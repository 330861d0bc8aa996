package app.vpn;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

/**
 * Receiver of the function reference to {@link OnBackPressedDispatcher}'s updateEnabledCallbacks
 * (given to each added callback as its enabled-changed callback). That method is private in the
 * final dispatcher, so updateEnabledCallbacks() here runs it the public way: adding and removing a
 * disabled callback.
 */
public final class BackCallbacksUpdater {
    public final OnBackPressedDispatcher dispatcher;

    public BackCallbacksUpdater(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void updateEnabledCallbacks() {
        OnBackPressedCallback probe = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        this.dispatcher.addCallback(probe);
        probe.remove();
    }
}
