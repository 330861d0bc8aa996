// Stand-in: com.google.firebase.remoteconfig.ConfigUpdate (not served); updatedKeys is what
// getUpdatedKeys() answers.
package com.google.firebase.remoteconfig;

import java.util.HashSet;
import java.util.Set;

public final class ConfigUpdate {
    public final HashSet<String> updatedKeys;

    public ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = new HashSet<>(updatedKeys);
    }
}
