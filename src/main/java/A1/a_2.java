package A1;

/**
 * Unknown R8-merged class (no library class to join): only the unused constructor
 * ChainedBitSet(a_2) names it, as a value it keeps in next.
 */
public final class a_2 {
}
