package app.vpn;

import com.quadarel.bs.PaymentActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import lang.Listener;
import nav.Owner;

/**
 * The owner decides kind and enabled. A PaymentActivity gives kind 0, enabled; an Owner gives kind
 * 1, disabled.
 */
public final class ListenerHolder {
    public final CopyOnWriteArrayList listeners;

    public Object owner;

    public Listener callback;

    public int kind;

    public boolean enabled;
    public ListenerHolder(boolean z) {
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
}
