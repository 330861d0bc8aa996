/*
 * Holds the list of Supabase URLs decoded by kotlinx.serialization, with value-based equals,
 * hashCode and toString over that single list.
 */
package app.vpn;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

@kotlinx.serialization.Serializable
public final class SupabaseDomainConfig {
    public static final SupabaseDomainConfigCompanion Companion = new SupabaseDomainConfigCompanion();
    /**
     * Index 0 serializes the URL list as an ArrayList of strings, matching the one property.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(StringSerializer.INSTANCE)};
    public final List<String> supabaseUrls;

    public SupabaseDomainConfig(int seen, List supabaseUrls) {
        // Bit 0 of the mask tells whether the list was present in the decoded data.
        if ((seen & 1) == 0) {
            // Example: seen 0 gives an empty list, and seen 1 keeps the passed list as is.
            this.supabaseUrls = EmptyList.INSTANCE;
        } else {
            this.supabaseUrls = supabaseUrls;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseDomainConfig)) {
            return false;
        }
        // Two configs are equal when their lists are equal element by element. hashCode follows
        // the same list, which keeps the two consistent.
        return Intrinsics.areEqual(this.supabaseUrls, ((SupabaseDomainConfig) obj).supabaseUrls);
    }

    public final int hashCode() {
        return this.supabaseUrls.hashCode();
    }

    public final String toString() {
        return "SupabaseDomainConfig(supabase_urls=" + this.supabaseUrls + ")";
    }
}
