/*
 * Turns each incoming Firebase push message into a high-priority system notification that opens
 * MainActivity with the message's data entries attached as intent extras. onMessageReceived logs
 * the payload, builds the intent and its PendingIntent, and takes a preconfigured builder from
 * createBuilder. It then overrides some of that builder's settings, posts the notification and
 * calls Global.receivedNotification. The idCounter field links the two ids: its current value is
 * the PendingIntent request code, and the same value is then taken and advanced as the
 * notification id. onNewToken only writes a log line.
 */
package kz.renneza.app

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.atomic.AtomicInteger

class FirebaseService : FirebaseMessagingService() {
    /**
     * Per-instance counter, so each notification gets its own id instead of replacing the previous
     * one. A new service instance starts from the clock, so it does not reuse the ids of an
     * earlier one.
     */
    val idCounter = AtomicInteger(System.currentTimeMillis().toInt())

    @SuppressLint("LogNotTimber")
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
    }

    @SuppressLint("LogNotTimber")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: " + it.body)
            Log.d(TAG, "title = " + it.title)
            Log.d(TAG, "channelId = " + it.channelId)
            Log.d(TAG, "clickAction = " + it.clickAction)
        }

        // Clear-top together with single-top hands the intent to a running MainActivity instance
        // instead of stacking a new copy.
        val resultIntent = Intent(this, MainActivity::class.java)
        resultIntent.action = "kz.renneza.app"
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Each data key becomes a string extra under the same key, so an empty data map leaves the
        // intent without extras.
        for (entry in remoteMessage.data.entries) {
            resultIntent.putExtra(entry.key, entry.value)
        }

        // The request code is the id that this notification gets below, so each notification keeps
        // its own PendingIntent and extras.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            idCounter.get(),
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Settings chained here override those from createBuilder, so the small icon ends up as
        // ic_exclamation; title and body stay null when the message has no notification payload.
        val notificationBuilder: NotificationCompat.Builder = createBuilder(this, notificationManager)
            .setSmallIcon(R.drawable.ic_exclamation)
            .setTicker(getString(R.string.app_name))
            .setColorized(true)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(remoteMessage.notification?.body)
            )
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(resultPendingIntent)

        // getAndIncrement returns the value already used as the request code and then advances it,
        // so with a start value of 500 the next message gets 501 for both.
        notificationManager.notify(idCounter.getAndIncrement(), notificationBuilder.build())
        Global.receivedNotification()
    }

    fun createBuilder(
        context: Context,
        notificationManager: NotificationManager
    ): NotificationCompat.Builder {
        // Below Android O the channel id has no effect, so there the priority, defaults and sound
        // set here decide how the notification alerts.
        val builder = NotificationCompat.Builder(context, "default_channel").apply {
            setSmallIcon(R.drawable.ic_launcher_foreground)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Every default flag: sound, vibration and lights.
            setDefaults(NotificationCompat.DEFAULT_ALL)
            priority = NotificationCompat.PRIORITY_HIGH
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        }

        // Notification channels exist from Android O on; a repeated call with the same id does not
        // reset the sound or vibration already stored for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "default_channel",
                "Уведомления",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setSound(
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                )
                importance = NotificationManager.IMPORTANCE_HIGH
                enableVibration(true)
                shouldVibrate()
                setShowBadge(true)
                description = "Включить уведомления"
            }
            builder.setChannelId("default_channel")
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return builder
    }

    companion object {
        /**
         * simpleName is non-null for this named class, and every log line in the service uses this
         * tag.
         */
        val TAG: String = FirebaseService::class.simpleName!!
    }
}
