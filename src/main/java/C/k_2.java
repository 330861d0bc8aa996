package C;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/**
 * The app's name for {@link NotificationCompat.Action}: a text action without an icon.
 */
public class k_2 extends NotificationCompat.Action {
    public k_2(CharSequence title, PendingIntent intent) {
        super(0, title, intent);
    }
}
