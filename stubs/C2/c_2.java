// Stand-in: com.google.firebase.abt.FirebaseABTesting under the renamed name C2.c_2
// (c = replaceAllExperiments): keeps the experiments of the active config.
package C2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class c_2 {
    private List<Map<String, String>> experiments = new ArrayList<>();

    public synchronized void c(List<Map<String, String>> replacement) throws a_2 {
        if (replacement == null) {
            throw new a_2("The replacement experiment list is null.");
        }
        experiments = new ArrayList<>(replacement);
    }

    public synchronized List<Map<String, String>> getExperiments() {
        return new ArrayList<>(experiments);
    }
}
