package app.vpn;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Multi-purpose holder; with kind 3 it is a 64-bit bucket that chains further
 * buckets for higher bit indices.
 */
public final class ChainedBitSet implements OnFailureListener {
    /**
     * kind picks the role: 3 is a bit bucket and the constructor clears bits; 2 keeps an A1.a_2 in
     * next; the UrlCacheSettings constructor gives kind 0.
     */
    public final int kind;
    public long bits;
    public Object next;

    public ChainedBitSet(UrlCacheSettings source) {
        this.kind = 0;
    }

    public ChainedBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.bits = 0L;
                return;
            default:
                return;
        }
    }

    public ChainedBitSet(A1.a_2 value) {
        this.kind = 2;
        Preconditions.checkNotNull(value);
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
     * Indices 64 and above go to the chained bucket at index - 64; bit 130, for example, is bit 2
     * of the third bucket.
     */
    public final void setBit(int index) {
        if (index < 64) {
            this.bits = (1L << index) | this.bits;
        } else {
            ensureNext();
            ((ChainedBitSet) this.next).setBit(index - 64);
        }
    }

    /**
     * Clearing beyond the end of the chain does nothing and never adds a bucket.
     */
    public final void clearBit(int index) {
        if (index < 64) {
            this.bits &= ~(1L << index);
            return;
        }
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            chainedBitSet.clearBit(index - 64);
        }
    }

    /**
     * Reads next as a BitsTarget and stores bits in that target. The exception is not used.
     */
    @Override
    public void onFailure(Exception e) {
        BitsTarget target = (BitsTarget) this.next;
        long value = this.bits;
        target.bits.set(value);
    }

    public final boolean getBit(int index) {
        if (index < 64) {
            return ((1L << index) & this.bits) != 0;
        }
        ensureNext();
        return ((ChainedBitSet) this.next).getBit(index - 64);
    }

    public final void clearAll() {
        this.bits = 0L;
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            chainedBitSet.clearAll();
        }
    }

    /**
     * Counts set bits at indices below index across the whole chain. With bits 0 and 70 set,
     * index 71 gives 2 and index 70 gives 1.
     */
    public final int countBitsBefore(int index) {
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet == null) {
            if (index >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(((1L << index) - 1) & this.bits);
        }
        if (index < 64) {
            return Long.bitCount(((1L << index) - 1) & this.bits);
        }
        return Long.bitCount(this.bits) + chainedBitSet.countBitsBefore(index - 64);
    }

    /**
     * Moves bits at index and above up by one and writes value at index. Bit 63 carries into bit 0
     * of the next bucket. A bucket is added only if that carry is set or a next bucket already
     * exists.
     */
    public final void insertBit(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            ((ChainedBitSet) this.next).insertBit(index - 64, value);
            return;
        }
        long current = this.bits;
        // Read before the shift, because the shift pushes bit 63 out.
        boolean carry = (current & Long.MIN_VALUE) != 0;
        long lowMask = (1L << index) - 1;
        this.bits = (lowMask & current) | ((current & (~lowMask)) << 1);
        if (value) {
            setBit(index);
        } else {
            clearBit(index);
        }
        if (!carry && this.next == null) {
            return;
        }
        ensureNext();
        ((ChainedBitSet) this.next).insertBit(0, carry);
    }

    /**
     * Removes the bit at index and returns its old value. Higher bits move down by one, and bit 0
     * of the next bucket is pulled into bit 63.
     */
    public final boolean removeBit(int index) {
        if (index >= 64) {
            ensureNext();
            return ((ChainedBitSet) this.next).removeBit(index - 64);
        }
        long mask = 1L << index;
        long current = this.bits;
        boolean wasSet = (current & mask) != 0;
        long cleared = current & (~mask);
        this.bits = cleared;
        long lowMask = mask - 1;
        // The bit at index is already cleared, so the rotation moves a zero into bit 63 and acts as
        // a plain shift down.
        this.bits = (cleared & lowMask) | Long.rotateRight((~lowMask) & cleared, 1);
        ChainedBitSet chainedBitSet = (ChainedBitSet) this.next;
        if (chainedBitSet != null) {
            // Bit 63 is zero after the rotation, so only the set case needs handling.
            if (chainedBitSet.getBit(0)) {
                setBit(63);
            }
            ((ChainedBitSet) this.next).removeBit(0);
        }
        return wasSet;
    }

    public final String toString() {
        switch (this.kind) {
            case 3:
                if (this.next == null) {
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
