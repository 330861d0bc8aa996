package B0;

/**
 * Unknown R8-merged class (no library class to join): only the unused constructors
 * ChainedBitSet(n_2) and NetworkCallbacks2(n_2) name it. NetworkCallbacks2's use mirrors
 * ClientCache(ClientConfig()), so it stands for the URL-cache settings; it carries nothing.
 */
public final class n_2 {
}
