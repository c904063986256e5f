/*
 * Sends FCM-style intents to MyFirebaseMessagingService and checks what the NotificationManager
 * shadow and the main screen show afterwards. deliver() builds the intent from a title, a body and
 * raw notification JSON. It then creates a new service, runs one start command and settles. The
 * cases are: a full message carrying a notification the server created; two messages with
 * different ids; a message with no title or body; and JSON that cannot be parsed. Posted
 * notifications are looked up by tag, with 0 as the id throughout.
 */
package am.nikita.fortunecup.shell

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.services.MyFirebaseMessagingService
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J4: a push message posts a system notification and refreshes the badge and the list. */
class PushMessageTest : AppTest() {

    /** Hands a message to the service the way the FCM client does (see the firebase stand-in). */
    private fun deliver(title: String?, body: String?, notificationJson: String?) {
        // Each extra is added only when its argument is non-null, so passing null gives a message
        // without that part.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        title?.let { intent.putExtra("gcm.notification.title", it) }
        body?.let { intent.putExtra("gcm.notification.body", it) }
        notificationJson?.let { intent.putExtra("notification", it) }
        // A new service instance handles each delivery. startCommand gets flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        settle()
    }

    /**
     * A getter, so the shadow is looked up again on each use.
     */
    private val notificationManager
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    @Test
    fun pushPostsSystemNotificationAndRefreshesBadgeAndList() {
        val main = launch()
        val tabs = main.findViewById<TabLayout>(R.id.bottom_navigation_main)
        tabs.getTabAt(1)!!.select()
        settle()
        // Tab 1 of the inner tabs is the list the test later expects the new item to appear in.
        main.findViewById<TabLayout>(R.id.notification_tab_layout).getTabAt(1)!!.select()
        settle()
        val badge = tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.menu_badge)
        assertFalse(badge.isShown)
        assertFalse(texts(main.window.decorView).contains("Your reading"))

        val prefs = koin<AppPreferences>()
        // The returned id is used below as the tag of the posted notification.
        val id = backend.notifyDevice(prefs.deviceId, "Your reading", "The teller answered")
        // The notification is fetched back from the API so the service gets the same JSON the
        // server holds. single() requires that exactly one exists.
        val created = runBlocking { koin<NotificationApiService>().getNotifications(0, NotificationType.BY_SYSTEM, prefs.deviceId) }.data.single()
        deliver("Your reading", "The teller answered", koin<Gson>().toJson(created))

        val posted = notificationManager.getNotification(id, 0)!!
        assertEquals("Your reading", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The teller answered", posted.extras.getString(Notification.EXTRA_TEXT))
        // The group is the notification type's name, taken from the JSON.
        assertEquals("BY_SYSTEM", NotificationCompat.getGroup(posted))
        assertTrue(badge.isShown)
        assertEquals("1", badge.text.toString())
        assertTrue(texts(main.window.decorView).contains("Your reading"))
    }

    @Test
    fun eachNotificationOpensItsOwnData() {
        launch()
        deliver("First", "One", "{\"id\":\"1\"}")
        deliver("Second", "Two", "{\"id\":\"2\"}")
        for (id in listOf("1", "2")) {
            // Each PendingIntent keeps its own extra. For example, the message with {"id":"2"}
            // must open "{"id":"2"}" and not the first message's data.
            val opens = shadowOf(notificationManager.getNotification(id, 0)!!.contentIntent).savedIntent
            assertEquals("{\"id\":\"$id\"}", opens.getStringExtra("notification"))
        }
    }

    @Test
    fun dataOnlyMessagePostsNothing() {
        launch()
        deliver(null, null, "{\"id\":\"1\"}")
        // A message with only the notification JSON, and no title or body, posts nothing.
        assertEquals(0, notificationManager.size())
    }

    @Test
    fun messageWithUnreadableNotificationJsonIsShownUntagged() {
        launch()
        deliver("Hello", "Body", "not json")
        // When the JSON cannot be read, the notification is still posted, with a null tag and id
        // 0.
        assertEquals("Hello", notificationManager.getNotification(null, 0)!!.extras.getString(Notification.EXTRA_TITLE))
    }
}
