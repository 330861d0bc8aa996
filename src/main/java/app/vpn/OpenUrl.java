/*
 * A UiEvent carrying a URL string, compared by value. Two events are equal and hash alike when
 * their url strings are equal.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrl extends UiEvent {
    public final String url;

    public OpenUrl(String url) {
        this.url = url;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenUrl)) {
            return false;
        }
        // Intrinsics.areEqual also matches two null urls without throwing.
        if (!Intrinsics.areEqual(this.url, ((OpenUrl) other).url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        // Prints the raw url; a null url prints as "null".
        return "OpenUrl(url=" + this.url + ')';
    }
}
