package app.vpn;

/**
 * Unknown R8-merged class (no library class to join): only the unused constructors
 * ChainedBitSet(UrlCacheSettings) and NetworkCallbacks2(UrlCacheSettings) name it. NetworkCallbacks2's use mirrors
 * ClientCache(ClientConfig()), so it stands for the URL-cache settings; it carries nothing.
 */
public final class UrlCacheSettings {
}
