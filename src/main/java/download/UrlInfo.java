/*
 * Immutable holder of a status, a URL and a length, set once by the constructor.
 */
package download;

import java.net.URL;

public final class UrlInfo {
    public final int status;
    public final URL url;
    public final long length;

    public UrlInfo(int status, URL url, long length) {
        this.status = status;
        this.url = url;
        this.length = length;
    }
}
