package H0;

import androidx.work.Logger;

/**
 * The app's name for WorkManager's {@link Logger}: a() is Logger.get().
 */
public final class r_2 {
    private r_2() {
    }

    public static Logger a() {
        return Logger.get();
    }
}
