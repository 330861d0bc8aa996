package D;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The app's name for {@link ContextCompat}: a(context, id) is getColor.
 */
public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
