package app.vpn

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.quadarel.bs.MainActivity
import com.quadarel.bs.R

/**
 * The app's notifications on channel gfvpn_channel: subscription expired (id 3) and inactive
 * (id 2), posted by MainActivity.updateSubscriptionState from the builders below; the pre-expiry
 * reminder (id 4); and the tap intent of push messages (FCMMessagingService, id 5).
 */
class NotificationHelper(val context: Context) {

    var expiredBuilder: NotificationCompat.Builder? = null
    var inactiveBuilder: NotificationCompat.Builder? = null

    init {
        createChannel(context)
        // Both taps open the settings tab, where the account can be extended.
        val settingsTap = mapOf("action" to "open_settings")
        expiredBuilder = builder(
            context.getString(R.string.sub_expired_title),
            context.getString(R.string.sub_expired_msg),
        ).setContentIntent(createContentIntent(settingsTap))
        inactiveBuilder = builder(
            context.getString(R.string.sub_inactive_title),
            context.getString(R.string.sub_inactive_msg, "https://payments-site.example/payment".removePrefix("https://")),
        ).setContentIntent(createContentIntent(settingsTap))
    }

    private fun builder(title: String, text: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

    /** MainActivity carrying the push data as string extras (action, dialog_title, url ...). */
    fun createContentIntent(data: Map<String, String>): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            for ((key, value) in data) putExtra(key, value)
        }
        // A request code per content keeps different messages from sharing one PendingIntent.
        return PendingIntent.getActivity(
            context, data.hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /** Reminder that the subscription ends in [days] days. */
    fun showPreExpiryReminder(days: Long) {
        val count = days.toInt()
        val text = context.getString(
            R.string.expires_in_days,
            context.resources.getQuantityString(R.plurals.days_plural, count, count),
        )
        val title = context.applicationInfo.loadLabel(context.packageManager).toString()
        val notification = builder(title, text)
            .setContentIntent(createContentIntent(mapOf("action" to "open_settings")))
            .build()
        notify(REMINDER_ID, notification)
    }

    private fun notify(id: Int, notification: android.app.Notification) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    /** The expired dialog was answered: its notification goes too. */
    fun dismissPaymentNotice() {
        NotificationManagerCompat.from(context).cancel(EXPIRED_ID)
    }

    /** The inactive dialog was answered: its notification goes too. */
    fun dismissSettingsNotice() {
        NotificationManagerCompat.from(context).cancel(INACTIVE_ID)
    }

    /** The expired dialog was cancelled (back or outside tap): same as answering it. */
    fun onPermissionDialogCancelled() = dismissPaymentNotice()

    /** The inactive dialog was cancelled: same as answering it. */
    fun onSettingsDialogCancelled() = dismissSettingsNotice()

    fun cancelNotifications() {
        dismissPaymentNotice()
        dismissSettingsNotice()
    }

    fun release() {
        expiredBuilder = null
        inactiveBuilder = null
    }

    companion object {
        const val CHANNEL_ID = "gfvpn_channel"
        const val INACTIVE_ID = 2
        const val EXPIRED_ID = 3
        const val REMINDER_ID = 4

        @JvmStatic
        fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            if (manager.getNotificationChannel(CHANNEL_ID) != null) return
            val name = context.applicationInfo.loadLabel(context.packageManager).toString()
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH))
        }
    }
}
