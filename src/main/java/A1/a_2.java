package A1;

/**
 * Value a kind-2 ChainedBitSet keeps in next; only the unused constructor ChainedBitSet(a_2) names
 * it. It carries nothing.
 */
public final class a_2 {
}
