// Stand-in for the Firebase client (com.google.firebase:firebase-messaging-ktx), not served by any
// registry here: only the members this app calls.
package com.google.firebase.messaging

import android.os.Bundle

/**
 * A push message as the FCM client hands it over: the keys "gcm.notification.title" and
 * "gcm.notification.body" make the notification, every other key not starting with "gcm." or
 * "google." (and not "from", "collapse_key", "message_type") is a data entry.
 */
class RemoteMessage(bundle: Bundle) {

    val notification: Notification? =
        bundle.getString(KEY_TITLE).let { title ->
            val body = bundle.getString(KEY_BODY)
            if (title == null && body == null) null else Notification(title, body)
        }

    val data: Map<String, String> = bundle.keySet()
        .filterNot { it.startsWith("gcm.") || it.startsWith("google.") || it in RESERVED }
        .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
        .toMap()

    class Notification internal constructor(val title: String?, val body: String?)

    private companion object {
        const val KEY_TITLE = "gcm.notification.title"
        const val KEY_BODY = "gcm.notification.body"
        val RESERVED = setOf("from", "collapse_key", "message_type")
    }
}
