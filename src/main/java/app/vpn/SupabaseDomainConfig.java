package app.vpn;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

@kotlinx.serialization.Serializable
public final class SupabaseDomainConfig {
    public static final SupabaseDomainConfigCompanion Companion = new SupabaseDomainConfigCompanion();
    public static final v6.a_2[] childSerializers = {new z6.d_2(z6.p0_2.a, 0)};
    public final List<String> supabaseUrls;

    /**
     * When bit 0 of the mask is clear, the list argument is ignored even if it is non-null.
     */
    public SupabaseDomainConfig(int i, List list) {
        // Bit 0 of the mask tells whether the list was present in the decoded data.
        if ((i & 1) == 0) {
            this.supabaseUrls = u4.r_2.o;
        } else {
            this.supabaseUrls = list;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupabaseDomainConfig)) {
            return false;
        }
        return Intrinsics.areEqual(this.supabaseUrls, ((SupabaseDomainConfig) obj).supabaseUrls);
    }

    public final int hashCode() {
        return this.supabaseUrls.hashCode();
    }

    public final String toString() {
        return "SupabaseDomainConfig(supabase_urls=" + this.supabaseUrls + ")";
    }
}
