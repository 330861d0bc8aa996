// Stand-in: com.google.firebase.abt.FirebaseABTesting (not served): keeps the experiments of the
// active config.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseABTesting {
    private List<Map<String, String>> experiments = new ArrayList<>();

    public synchronized void replaceAllExperiments(List<Map<String, String>> replacement) throws AbtException {
        if (replacement == null) {
            throw new AbtException("The replacement experiment list is null.");
        }
        // Maps are kept unchecked, whereas the library validates each experiment map's keys.
        experiments = new ArrayList<>(replacement);
    }

    public synchronized List<Map<String, String>> getExperiments() {
        return new ArrayList<>(experiments);
    }
}
