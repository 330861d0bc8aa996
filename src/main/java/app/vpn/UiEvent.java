package app.vpn;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Base of the one-shot UI events MainActivity builds from a push intent's "action" extra
 * (OpenUrl, ShowDialogEvent, OpenVpnUiEvent, EmptyUiEvent = open settings, DefaultInstance = open
 * the store page).
 */
public abstract class UiEvent {

    /** Same as ServerHelpers.ensureWhitelistAcknowledged. */
    public static void ensureWhitelistAcknowledged(Context context, VpnPreferences prefs, Function0 onAcknowledged, Function0 onDeclined) {
        ServerHelpers.ensureWhitelistAcknowledged(context, prefs, onAcknowledged, onDeclined);
    }
}
