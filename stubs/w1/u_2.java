// Stand-in: com.google.android.gms.common.internal.Preconditions under the renamed name w1.u_2
// (checkNotNull = h), used by ChainedBitSet; forwards to the served class.
package w1;

import com.google.android.gms.common.internal.Preconditions;

public final class u_2 {
    private u_2() {
    }

    public static <T> T h(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
