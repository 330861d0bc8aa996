package app.vpn;

import com.quadarel.bs.MainActivity;
import kotlin.Unit;

/**
 * referenceId picks the action. 0 and 1 both call onHopAllNodesAndGoHome, and any other value
 * calls d(). The bound object must match the cast for the chosen id, or invoke throws
 * ClassCastException.
 */
public final class ActivityCallbackRef extends J4.i implements I4.a_2 {
    public final int referenceId;

    public ActivityCallbackRef(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.referenceId = i4;
    }

    @Override
    public final Object invoke() {
        switch (this.referenceId) {
            case 0:
                MainActivity.onHopAllNodesAndGoHome((MainActivity) this.p);
                return Unit.INSTANCE;
            case 1:
                MainActivity.onHopAllNodesAndGoHome((MainActivity) this.p);
                return Unit.INSTANCE;
            case 2:
                ((c.t_2) this.p).d();
                return Unit.INSTANCE;
            default:
                ((c.t_2) this.p).d();
                return Unit.INSTANCE;
        }
    }
}
