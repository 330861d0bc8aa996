package app.vpn;

/**
 * Settings of a URL cache: NetworkCallbacks2's constructor pairs it with a url -> time map, as
 * ClientCache pairs ClientConfig with its failure times. It carries nothing; only the unused
 * constructors ChainedBitSet(UrlCacheSettings) and NetworkCallbacks2(UrlCacheSettings) name it.
 */
public final class UrlCacheSettings {
}
