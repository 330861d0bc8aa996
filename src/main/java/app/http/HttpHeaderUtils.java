package app.http;

import io.ktor.http.HttpHeaders;

import java.util.List;

/**
 * The app's name for Ktor's {@link HttpHeaders}: defaults is its list of unsafe headers.
 */
public final class HttpHeaderUtils {
    public static final List<String> defaults = HttpHeaders.INSTANCE.getUnsafeHeadersList();

    private HttpHeaderUtils() {
    }
}
