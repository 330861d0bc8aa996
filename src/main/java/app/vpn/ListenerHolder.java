package app.vpn;

import androidx.fragment.app.FragmentManager;

import com.quadarel.bs.PaymentActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The owner decides kind and enabled. A PaymentActivity gives kind 0, enabled; a FragmentManager gives kind
 * 1, disabled.
 */
public final class ListenerHolder extends androidx.activity.OnBackPressedCallback {
    public final CopyOnWriteArrayList listeners;

    public Object owner;

    public Function0<Unit> callback;

    public int kind;

    public boolean enabled;
    public ListenerHolder(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
        // A copy-on-write list, so it can be iterated while listeners are added or removed.
        this.listeners = new CopyOnWriteArrayList();
    }

    public ListenerHolder(PaymentActivity paymentActivity) {
        this(true);
        this.kind = 0;
        this.owner = paymentActivity;
    }

    public ListenerHolder(FragmentManager owner) {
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
            ((FragmentManager) this.owner).popBackStackImmediate();
        }
    }
}
