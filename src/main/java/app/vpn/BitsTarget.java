package app.vpn;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Receives a ChainedBitSet's bits: ChainedBitSet.onFailure reads it from next and stores its bits
 * in bits.
 */
public final class BitsTarget {
    public final AtomicLong bits = new AtomicLong();
}
