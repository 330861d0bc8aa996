package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrl extends UiEvent {
    public final String url;

    public OpenUrl(String str) {
        this.url = str;
    }

    /**
     * Value equality on url alone.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, ((OpenUrl) obj).url)) {
            return false;
        }
        return true;
    }

    /**
     * Dereferences url, so an OpenUrl holding null fails here.
     */
    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return m0.a_2.n(new StringBuilder("OpenUrl(url="), this.url, ')');
    }
}
