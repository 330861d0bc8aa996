package C;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * The app's name for {@link NotificationCompat.Builder}. The caller writes the builder's fields
 * directly (e title, f text, g content intent, j priority, n category, q visibility, t.icon small
 * icon); a() hands them to the builder's setters and builds. b is the builder's own action list.
 */
public class q_2 extends NotificationCompat.Builder {
    public final ArrayList b;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public String n;
    public int q;
    public final Notification t = new Notification();

    public q_2(Context context, String channelId) {
        super(context, channelId);
        this.b = this.mActions;
    }

    /** limitCharSequenceLength(text) */
    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** setFlag(flag, value), for the flags the app sets. */
    public final void d(int flag, boolean value) {
        switch (flag) {
            case Notification.FLAG_ONGOING_EVENT:
                setOngoing(value);
                return;
            case Notification.FLAG_ONLY_ALERT_ONCE:
                setOnlyAlertOnce(value);
                return;
            case Notification.FLAG_AUTO_CANCEL:
                setAutoCancel(value);
                return;
            default:
                throw new IllegalArgumentException("flag " + flag);
        }
    }

    /** build() */
    public final Notification a() {
        if (this.e != null) {
            setContentTitle(this.e);
        }
        if (this.f != null) {
            setContentText(this.f);
        }
        if (this.g != null) {
            setContentIntent(this.g);
        }
        if (this.n != null) {
            setCategory(this.n);
        }
        if (this.t.icon != 0) {
            setSmallIcon(this.t.icon);
        }
        if (this.j != 0) {
            setPriority(this.j);
        }
        if (this.q != 0) {
            setVisibility(this.q);
        }
        return build();
    }
}
