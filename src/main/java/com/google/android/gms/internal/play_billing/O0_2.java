package com.google.android.gms.internal.play_billing;

/**
 * R8 outline of a data-class hashCode step (not a Play Billing class): (acc + s.hashCode()) * mult.
 */
public final class O0_2 {
    private O0_2() {
    }

    public static int h(String s, int acc, int mult) {
        return (acc + s.hashCode()) * mult;
    }
}
