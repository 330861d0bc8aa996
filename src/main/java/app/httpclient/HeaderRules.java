package app.httpclient;

import io.ktor.http.HttpHeaders;

import java.util.Set;

/**
 * The Ktor client's header rules: perValueHeaders are the date headers, which are passed on once
 * per value instead of being joined with commas.
 */
public final class HeaderRules {
    public static final Set<String> perValueHeaders = Set.of(
            HttpHeaders.INSTANCE.getDate(),
            HttpHeaders.INSTANCE.getExpires(),
            HttpHeaders.INSTANCE.getLastModified(),
            HttpHeaders.INSTANCE.getIfModifiedSince(),
            HttpHeaders.INSTANCE.getIfUnmodifiedSince());

    private HeaderRules() {
    }
}
