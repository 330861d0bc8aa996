package app.vpn;

import com.quadarel.bs.PaymentActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import lang.Listener;
import nav.Owner;

/**
 * The owner decides kind and enabled. A PaymentActivity gives kind 0, enabled; an Owner gives kind
 * 1, disabled.
 */
public final class ListenerHolder extends androidx.activity.OnBackPressedCallback {
    public final CopyOnWriteArrayList listeners;

    public Object owner;

    public Listener callback;

    public int kind;

    public boolean enabled;
    public ListenerHolder(boolean z) {
        super(z);
        this.enabled = z;
        // A copy-on-write list, so it can be iterated while listeners are added or removed.
        this.listeners = new CopyOnWriteArrayList();
    }

    public ListenerHolder(PaymentActivity paymentActivity) {
        this(true);
        this.kind = 0;
        this.owner = paymentActivity;
    }

    public ListenerHolder(Owner owner) {
        this(false);
        this.kind = 1;
        this.owner = owner;
    }

    /**
     * Back on the payment screen leaves it as Up does: the status cache is cleared and the
     * activity finishes. For a fragment manager it pops the back stack.
     */
    @Override
    public void handleOnBackPressed() {
        if (this.kind == 0) {
            SessionManager.clearCache();
            ((PaymentActivity) this.owner).finish();
        } else {
            ((Owner) this.owner).popBackStackImmediate();
        }
    }
}
