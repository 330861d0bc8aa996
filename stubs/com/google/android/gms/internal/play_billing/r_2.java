// Stand-in: Play Billing's internal immutable list (ImmutableList.copyOf) under the renamed name
// com.google.android.gms.internal.play_billing.r_2 (r = copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class r_2 {
    private r_2() {
    }

    public static List r(Collection elements) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }
}
