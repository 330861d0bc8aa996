// Stand-in: com.google.firebase.remoteconfig.ConfigUpdate under the renamed name d3.a_2
// (field a = getUpdatedKeys()).
package d3;

import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    public final HashSet<String> a;

    public a_2(Set<String> updatedKeys) {
        this.a = new HashSet<>(updatedKeys);
    }
}
