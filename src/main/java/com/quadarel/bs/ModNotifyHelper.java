/*
 * Builds and posts the notifications that drive TProxyService, all under notification id 42.
 * Actions are PendingIntents that start the service with an action string, and each call uses its
 * own request code from 101 to 104. The paused state lives as a boolean in the private "mod_prefs"
 * preferences. setPaused writes it, and resumeIfPaused reads it to re-post the paused notification
 * through showNotification. That notification's connect action carries the saved connection
 * settings gathered by configPendingIntent.
 */
package com.quadarel.bs;

import androidx.core.app.NotificationCompat;

import app.vpn.VpnPreferences;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class ModNotifyHelper {

    /**
     * showNotification posts under this id and cancelNotification removes it, so the two act on
     * the same notification.
     */
    public static final int notificationId = 42;

    public static void setNotificationActions(
            NotificationCompat.Builder b, Context ctx) {
        if (b == null || ctx == null) return;
        // Clearing first keeps repeated calls on one builder from piling up duplicate actions.
        b.clearActions();

        PendingIntent pauseIntent = servicePendingIntent(ctx, "com.quadarel.bs.PAUSE", 101);
        b.addAction(new NotificationCompat.Action(0, "Пауза", pauseIntent));

        PendingIntent disconnectIntent = servicePendingIntent(ctx, "com.quadarel.bs.DISCONNECT", 102);
        b.addAction(new NotificationCompat.Action(0, "Выкл", disconnectIntent));
    }

    public static PendingIntent servicePendingIntent(Context ctx, String action, int reqCode) {
        Intent i = new Intent(ctx, TProxyService.class);
        i.setAction(action);
        // FLAG_UPDATE_CURRENT swaps the extras of a matching existing PendingIntent for the new
        // ones. FLAG_IMMUTABLE stops whoever fires it from filling in the intent.
        return PendingIntent.getService(ctx, reqCode, i,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelNotification(Context ctx) {
        if (ctx == null) return;
        try {
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception is swallowed, so a failure leaves the notification in place without
            // reporting anything.
            if (nm != null) nm.cancel(notificationId);
        } catch (Exception ignored) {}
    }

    // Shows the paused notification again if the paused flag is set.
    public static void resumeIfPaused(Context ctx) {
        if (ctx == null) return;
        try {
            SharedPreferences sp = ctx.getSharedPreferences("mod_prefs", Context.MODE_PRIVATE);
            // The flag defaults to false, so nothing is posted before setPaused(ctx, true) has
            // run.
            if (sp.getBoolean("mod_paused", false)) {
                showNotification(ctx);
            }
        } catch (Exception ignored) {}
    }

    public static void setPaused(Context ctx, boolean paused) {
        if (ctx == null) return;
        try {
            SharedPreferences sp = ctx.getSharedPreferences("mod_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("mod_paused", paused);
            // apply() writes in the background. A read made right away through the same
            // SharedPreferences object still sees the new value.
            ed.apply();
        } catch (Exception ignored) {}
    }

    // Posts the paused-state notification with connect and remove actions.
    public static void showNotification(Context ctx) {
        if (ctx == null) return;
        try {
            // The application context keeps the PendingIntents and the notification from holding
            // the caller's context.
            Context app = ctx.getApplicationContext();

            PendingIntent connectPending = configPendingIntent(app, "com.quadarel.bs.CONNECT", 103);
            Intent open = new Intent(app, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and does not
            // stack a new one.
            open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent tap = PendingIntent.getActivity(app, 0, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder b = new NotificationCompat.Builder(app, "gfvpn_channel");
            b.setContentTitle("СЕТЕВОЙ ЩИТ");
            b.setContentText("На паузе · нажмите Вкл");
            b.setSmallIcon(R.drawable.logo);
            b.setContentIntent(tap);
            b.setPriority(NotificationCompat.PRIORITY_HIGH);
            b.setCategory(NotificationCompat.CATEGORY_SERVICE);
            b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Ongoing keeps the user from swiping the paused notification away, and the remove
            // action (request code 104) sends DISCONNECT instead. Only-alert-once stops re-posts
            // under id 42 from alerting again.
            b.setOngoing(true);
            b.setOnlyAlertOnce(true);

            b.clearActions();
            b.addAction(new NotificationCompat.Action(0, "Вкл", connectPending));

            PendingIntent removePending = servicePendingIntent(app, "com.quadarel.bs.DISCONNECT", 104);
            b.addAction(new NotificationCompat.Action(0, "Убрать", removePending));

            Notification n = b.build();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // A thrown exception anywhere above, for example from the preferences read, is
            // swallowed and no notification is posted.
            if (nm != null) nm.notify(notificationId, n);
        } catch (Exception ignored) {}
    }

    // Service intent carrying the saved connection settings.
    public static PendingIntent configPendingIntent(Context app, String action, int reqCode) {
        // The settings are read when the PendingIntent is built. A later change only reaches the
        // service after this runs again, and FLAG_UPDATE_CURRENT then replaces the old extras.
        VpnPreferences vp = new VpnPreferences(app, 1);
        String selMode = vp.getServerSelectionMode();
        String transport = vp.getTransportMode();
        int simConn = vp.getSimultaneousConnections();
        String rotation = vp.getNodeRotationEnabled();
        int concurrent = vp.getMaxConcurrentAttempts();
        String remoteCfg = vp.getUseRemoteConfig();
        String cached = vp.getUseCachedNodes();
        String split = vp.getSplitTunnelEnabled();

        Intent i = new Intent(app, TProxyService.class);
        i.setAction(action);
        i.putExtra("SERVER_SELECTION_MODE", selMode);
        i.putExtra("TRANSPORT_MODE", transport);
        i.putExtra("SIMULTANEOUS_CONNECTIONS", simConn);
        i.putExtra("NODE_ROTATION_ENABLED", rotation);
        i.putExtra("MAX_CONCURRENT_ATTEMPTS", concurrent);
        i.putExtra("USE_REMOTE_CONFIG", remoteCfg);
        i.putExtra("USE_CACHED_NODES", cached);
        // This extra is fixed at true and is not read from the saved settings.
        i.putExtra("USE_MAPPED_DNS", true);
        i.putExtra("SPLIT_TUNNEL_ENABLED", split);

        SharedPreferences socksSp = app.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        // When nothing is saved, the defaults are the string "true" for auth and boolean true for
        // Global.
        i.putExtra("SOCKS_AUTH_ENABLED", socksSp.getString("SocksAuthEnabled", "true"));
        i.putExtra("GLOBAL", socksSp.getBoolean("Global", true));

        return PendingIntent.getService(app, reqCode, i,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
