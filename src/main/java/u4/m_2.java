package u4;

/**
 * Renamed name of kotlin.collections.CollectionsKt.collectionSizeOrDefault.
 */
public final class m_2 {
    private m_2() {
    }

    public static int j0(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
