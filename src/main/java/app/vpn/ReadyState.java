/*
 * Auth state holding a created Supabase client, its URL and whether a session was loaded, with
 * equality, hashing and text form over all three.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;


public final class ReadyState extends AuthState {
    public final io.github.jan.supabase.SupabaseClient client;
    public final String url;
    public final boolean sessionLoaded;

    public ReadyState(io.github.jan.supabase.SupabaseClient client, String url, boolean sessionLoaded) {
        // A null client is rejected at construction, but url is not checked. equals compares url
        // null-safely, while hashCode calls url.hashCode() and fails on a null url.
        Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
        this.url = url;
        this.sessionLoaded = sessionLoaded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReadyState)) return false;
        ReadyState readyState = (ReadyState) o;
        if (!Intrinsics.areEqual(client, readyState.client)) return false;
        if (!Intrinsics.areEqual(url, readyState.url)) return false;
        return sessionLoaded == readyState.sessionLoaded;
    }

    @Override
    public final int hashCode() {
        int hash = client.hashCode() * 31;
        int hash1 = (hash + url.hashCode()) * 31;
        return Boolean.hashCode(sessionLoaded) + hash1;
    }

    @Override
    public final String toString() {
        return "Ready(client=" + client + ", url=" + url + ", sessionLoaded=" + sessionLoaded + ")";
    }
}
