// Stand-in for the Firebase client (com.google.firebase:firebase-messaging-ktx), not served by any
// registry here: only the members this app calls. There is no push server, so the token is a
// random id made once per install and kept in the app's SharedPreferences.
package com.google.firebase.messaging

import android.app.Application
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    /** This install's registration token; a failure to make it ends the task with the error. */
    val token: Task<String>
        get() = try {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val token = prefs.getString(KEY_TOKEN, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_TOKEN, it).apply() }
            Tasks.forResult(token)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"

        /** The running Application, read from android.app.ActivityThread (also set under Robolectric). */
        @JvmStatic
        fun getInstance(): FirebaseMessaging {
            val application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Application
            return FirebaseMessaging(application)
        }
    }
}
