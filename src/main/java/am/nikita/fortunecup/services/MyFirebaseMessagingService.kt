/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into system
 * notifications that open MainActivity, then signals PushNotificationHandler.isReceived. The
 * message's "notification" data entry is passed to MainActivity as a raw string extra, and is also
 * parsed with Gson into a Notification whose type name sets the notification group and whose id
 * sets the notification tag. Refreshed tokens are only written to AppPreferences.deviceToken.
 */
package am.nikita.fortunecup.services

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.utils.PushNotificationHandler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import org.koin.android.ext.android.inject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val appPreferences: AppPreferences by inject()
    private val gson: Gson by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification payload, so nothing is shown and no signal is
        // posted for them.
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification!!.title
            val description = remoteMessage.notification!!.body
            val data = remoteMessage.data
            sendNotification(title, description, data)
            // postValue can be called from any thread, so observers get true after the
            // notification has been posted.
            PushNotificationHandler.isReceived.postValue(true)
        }
    }

    override fun onNewToken(token: String) {
        appPreferences.deviceToken = token
    }

    private fun sendNotification(title: String?, description: String?, data: Map<String, String>) {

        val intent = Intent(this, MainActivity::class.java)
        // The JSON string is passed through unparsed; the extra is null when the key is absent.
        intent.putExtra("notification", data["notification"])

        // From Android 12 (S) a PendingIntent must declare its mutability, and FLAG_ONE_SHOT lets
        // it fire only once.
        val pendingFlags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        // A request code of its own gives each notification its own PendingIntent, so it keeps its
        // own extras and is not consumed by tapping another one.
        val pendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(), intent, pendingFlags)

        // A missing key or malformed JSON leaves this null, and then the group and the tag are
        // both null.
        val notificationData: Notification? = try {
            gson.fromJson(data["notification"], Notification::class.java)
        } catch (ex: Exception) {
            null
        }

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_state_notification)
            .setColor(ContextCompat.getColor(this, R.color.orange))
            .setContentTitle(title)
            .setContentText(description)
            .setAutoCancel(true)
            .setGroup(notificationData?.type?.name)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O, and creating the same channel id again
        // on each message does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The id is always 0, so the tag alone decides replacement: a second message with the same
        // parsed id replaces the first, and all messages that fail to parse share the null tag and
        // replace each other.
        notificationManager.notify(notificationData?.id, 0, notificationBuilder.build())
    }
}
