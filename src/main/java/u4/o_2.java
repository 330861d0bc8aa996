package u4;

import java.util.Comparator;
import java.util.List;

/**
 * Renamed name of kotlin.collections.CollectionsKt.sortWith (sorts in place).
 */
public final class o_2 {
    private o_2() {
    }

    public static void l0(List list, Comparator comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }
}
