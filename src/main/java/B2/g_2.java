package B2;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Renamed androidx.activity.EdgeToEdge: g(activity) is enableEdgeToEdge() with the default system
 * bar styles, called by MainActivity right after super.onCreate.
 */
public final class g_2 {
    private g_2() {
    }

    public static void g(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
