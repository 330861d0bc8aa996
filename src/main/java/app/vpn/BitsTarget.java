package app.vpn;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Unknown R8-merged class (no library class to join): ChainedBitSet.d reads it from next and
 * stores its bits in c.
 */
public final class BitsTarget {
    public final AtomicLong c = new AtomicLong();
}
