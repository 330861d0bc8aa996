package app.vpn;

/**
 * Multi-purpose holder; with kind 3 it is a 64-bit bucket that chains further
 * buckets for higher bit indices.
 */
public final class ChainedBitSet implements R1.d_2 {
    /**
     * kind picks the role: 3 is a bit bucket and the constructor clears bits; 2 keeps an A1.a_2 in
     * next; the B0.n_2 constructor gives kind 0.
     */
    public final int kind;
    public long bits;
    public Object next;

    public ChainedBitSet(B0.n_2 source) {
        this.kind = 0;
    }

    public ChainedBitSet(int i) {
        this.kind = i;
        switch (i) {
            case 3:
                this.bits = 0L;
                return;
            default:
                return;
        }
    }

    public ChainedBitSet(A1.a_2 value) {
        this.kind = 2;
        w1.u_2.h(value);
        this.next = value;
    }

    /**
     * Creates the next bucket lazily. getBit and removeBit also call it, so even reading past bit
     * 63 lengthens the chain.
     */
    public final void ensureNext() {
        if (this.next == null) {
            this.next = new ChainedBitSet(3);
        }
    }

    /**
     * Indices 64 and above go to the chained bucket at i - 64; bit 130, for example, is bit 2 of
     * the third bucket.
     */
    public final void setBit(int i) {
        if (i < 64) {
            this.bits = (1L << i) | this.bits;
        } else {
            ensureNext();
            ((ChainedBitSet) this.next).setBit(i - 64);
        }
    }

    /**
     * Clearing beyond the end of the chain does nothing and never adds a bucket.
     */
    public final void clearBit(int i) {
        if (i < 64) {
            this.bits &= ~(1L << i);
            return;
        }
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            chainedBitSet.clearBit(i - 64);
        }
    }

    /**
     * Reads next as an N1.N_2 and stores bits in its c. The exception is not used.
     */
    @Override
    public void d(Exception e) {
        N1.N_2 target = (N1.N_2) this.next;
        long value = this.bits;
        target.c.set(value);
    }

    public final boolean getBit(int i) {
        if (i < 64) {
            return ((1L << i) & this.bits) != 0;
        }
        ensureNext();
        return ((ChainedBitSet) this.next).getBit(i - 64);
    }

    public final void clearAll() {
        this.bits = 0L;
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            chainedBitSet.clearAll();
        }
    }

    /**
     * Counts set bits at indices below i across the whole chain. With bits 0 and 70 set, i = 71
     * gives 2 and i = 70 gives 1.
     */
    public final int countBitsBefore(int i) {
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet == null) {
            if (i >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(((1L << i) - 1) & this.bits);
        }
        if (i < 64) {
            return Long.bitCount(((1L << i) - 1) & this.bits);
        }
        return Long.bitCount(this.bits) + chainedBitSet.countBitsBefore(i - 64);
    }

    /**
     * Moves bits at i and above up by one and writes z at i. Bit 63 carries into bit 0 of the next
     * bucket. A bucket is added only if that carry is set or a next bucket already exists.
     */
    public final void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureNext();
            ((ChainedBitSet) this.next).insertBit(i - 64, z);
            return;
        }
        long current = this.bits;
        // Read before the shift, because the shift pushes bit 63 out.
        boolean carry = (current & Long.MIN_VALUE) != 0;
        long lowMask = (1L << i) - 1;
        this.bits = (lowMask & current) | ((current & (~lowMask)) << 1);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        if (!carry && ((ChainedBitSet) this.next) == null) {
            return;
        }
        ensureNext();
        ((ChainedBitSet) this.next).insertBit(0, carry);
    }

    /**
     * Removes bit i and returns its old value. Higher bits move down by one, and bit 0 of the next
     * bucket is pulled into bit 63.
     */
    public final boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((ChainedBitSet) this.next).removeBit(i - 64);
        }
        long mask = 1L << i;
        long current = this.bits;
        boolean z = (current & mask) != 0;
        long cleared = current & (~mask);
        this.bits = cleared;
        long lowMask = mask - 1;
        // Bit i is already cleared, so the rotation moves a zero into bit 63 and acts as a plain
        // shift down.
        this.bits = (cleared & lowMask) | Long.rotateRight((~lowMask) & cleared, 1);
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            // Bit 63 is zero after the rotation, so only the set case needs handling.
            if (chainedBitSet.getBit(0)) {
                setBit(63);
            }
            ((ChainedBitSet) this.next).removeBit(0);
        }
        return z;
    }

    public final String toString() {
        switch (this.kind) {
            case 3:
                if (((ChainedBitSet) this.next) == null) {
                    return Long.toBinaryString(this.bits);
                }
                // Higher buckets print first, joined by "xx". toBinaryString drops each bucket's
                // leading zeros.
                return ((ChainedBitSet) this.next).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
