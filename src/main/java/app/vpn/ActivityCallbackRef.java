package app.vpn;

import com.quadarel.bs.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * referenceId picks the action. 0 and 1 both call onHopAllNodesAndGoHome, and any other value
 * calls updateEnabledCallbacks(). The bound object must match the cast for the chosen id, or invoke throws
 * ClassCastException.
 */
public final class ActivityCallbackRef extends FunctionReferenceImpl implements Function0 {
    public final int referenceId;

    public ActivityCallbackRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int referenceId) {
        super(arity, receiver, owner, name, signature, flags);
        this.referenceId = referenceId;
    }

    @Override
    public final Object invoke() {
        switch (this.referenceId) {
            case 0:
                MainActivity.onHopAllNodesAndGoHome((MainActivity) this.receiver);
                return Unit.INSTANCE;
            case 1:
                MainActivity.onHopAllNodesAndGoHome((MainActivity) this.receiver);
                return Unit.INSTANCE;
            case 2:
                ((BackCallbacksUpdater) this.receiver).updateEnabledCallbacks();
                return Unit.INSTANCE;
            default:
                ((BackCallbacksUpdater) this.receiver).updateEnabledCallbacks();
                return Unit.INSTANCE;
        }
    }
}
