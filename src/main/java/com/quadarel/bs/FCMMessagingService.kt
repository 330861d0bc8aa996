/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. The title and
 * body come from the notification payload when it is present, and otherwise from the data map. The
 * whole data map goes to NotificationHelper to build the tap intent. Nothing is posted unless
 * POST_NOTIFICATIONS is granted, and any exception raised while posting is swallowed.
 */
package com.quadarel.bs

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.vpn.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val context = applicationContext
        val notificationHelper = NotificationHelper(context)

        // Extract title / body preferring notification block, then data
        val title = remoteMessage.notification?.title
            ?: remoteMessage.data["title"]
            ?: "Example App"

        // The body falls back to data "message", then data "body", then empty: a data-only message
        // carrying just "body" shows that text, and one with neither shows an empty body.
        val body = remoteMessage.notification?.body
            ?: remoteMessage.data["message"]
            ?: remoteMessage.data["body"]
            ?: ""

        val data = remoteMessage.data

        try {
            val notificationManager = NotificationManagerCompat.from(context)
            // Without the permission, the message is dropped, with no notification and no error.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED
            ) {
                val contentIntent = notificationHelper.createContentIntent(data)
                // On Android 8 and later, the notification appears only if a channel with this id
                // is already registered.
                val builder = NotificationCompat.Builder(context, "gfvpn_channel")
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setSmallIcon(R.drawable.logo)
                builder.setContentIntent(contentIntent)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setAutoCancel(true)
                builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                // BigTextStyle lets a long body expand past the single collapsed line.
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                val notification = builder.build()
                // The fixed id 5 makes each new message replace any earlier one still shown, so
                // they do not stack.
                notificationManager.notify(5, notification)
            }
        } catch (e: Exception) {
            // Notification failures are ignored
        }
    }
}
