/*
 * Tests the notifications tab of MainActivity: lists split by type, deleting through a popup menu,
 * loading a second page, the detail screen with images, voice and teller rating, and a voice
 * player rebuilt after returning from the background. Data is seeded on the backend first.
 * makeReading creates a reading through the app's own TellerRepository, and backend calls answer
 * it or push notifications to a device or a user. openNotifications and showTab select tabs and
 * settle, and list finds the RecyclerView of the child fragment whose arguments carry the
 * requested NotificationType. request makes raw HTTP calls to check server state, adding the
 * stored access token when a user is logged in.
 */
package am.nikita.fortunecup.notification

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.data.repository.TellerRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.notification.NotificationDetailsFragment
import android.view.View
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** J19 notifications list by tab, paging and delete; J20 the notification's detail and rating. */
class NotificationTest : AppTest() {

    @Test
    fun guestSeesNotificationsByTabAndDeletesOne() {
        val main = launch()
        // The reading is made for teller 1 from this device, and answering it produces the teller
        // notification.
        val reading = makeReading()
        backend.answerReading(reading, "A long road lies ahead")
        // Both system notifications target this device id, so they show up for a guest.
        val first = backend.notifyDevice(deviceId(), "Hello", "Readings are answered within a day")
        val system = backend.notifyDevice(deviceId(), "Welcome", "Your first reading is free")
        openNotifications(main)

        // The teller tab shows the teller's name and the answer, and a system title must not
        // appear in it.
        val byTeller = texts(list(main, NotificationType.BY_TELLER))
        assertTrue(byTeller.containsAll(listOf("Anahit", "A long road lies ahead")))
        assertFalse(byTeller.contains("Welcome"))
        showTab(main, 1)
        val bySystem = list(main, NotificationType.BY_SYSTEM)
        // "Welcome" was sent last yet its title and text come first, so the newest notification is
        // listed at the top.
        assertEquals(listOf("Welcome", "Your first reading is free"), texts(bySystem).take(2))

        // Each removal refreshes the list, the second as well as the first.
        repeat(2) {
            bySystem.getChildAt(0).findViewById<View>(R.id.delete_notification).performClick()
            settle()
            // The delete control opens a PopupWindow whose content holds a ListView, and its item
            // 0 is clicked.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findList()
            menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
            settle(2000)
            assertEquals(1 - it, bySystem.adapter!!.itemCount)
        }
        assertTrue(texts(currentFragment(main).requireView()).contains("You have no notifications yet."))
        // On the server, both system notifications are gone and the single teller notification
        // remains.
        assertFalse(notifications("BY_SYSTEM").any { it.asJsonObject["id"].asString in listOf(first, system) })
        assertEquals(1, notifications("BY_TELLER").size())
    }

    @Test
    fun aSecondPageLoadsWhenScrolledToTheEnd() {
        val user = signUp()
        val main = launch()
        // 25 notifications go to the signed-in user, and the newest, "System 25", must come first.
        repeat(25) { backend.notifyUser(user, "System ${it + 1}", "Message ${it + 1}") }
        openNotifications(main)
        showTab(main, 1)

        val recycler = list(main, NotificationType.BY_SYSTEM)
        assertEquals("System 25", texts(recycler).first())
        // Scrolling to the last row loads the next page; the second scroll and settle let the
        // added rows bind before counting.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        settle(2000)
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        settle()
        assertEquals(25, recycler.adapter!!.itemCount)
        // "System 1", the oldest, must be among the last row texts once all 25 are loaded.
        assertEquals("System 1", texts(recycler).takeLast(3).first())
    }

    @Test
    fun detailShowsTheAnswerWithImagesAndVoiceAndRatesTheTeller() {
        val main = launch()
        val reading = makeReading()
        // The answer carries a voice file of 2048 bytes, so the audio section and the download
        // button must show.
        val id = backend.answerReading(reading, "A long road lies ahead", "voice.mp3", ByteArray(2048) { it.toByte() })
        openNotifications(main)
        list(main, NotificationType.BY_TELLER).getChildAt(0).performClick()
        settle(2000)

        val detail = currentFragment(main) as NotificationDetailsFragment
        val view = detail.requireView()
        assertEquals(4, view.findViewById<ViewPager2>(R.id.view_pager_infinite).adapter!!.itemCount)
        assertTrue(view.findViewById<View>(R.id.notification_details_image_pager_indicator).isShown)
        assertEquals("Anahit", view.findViewById<TextView>(R.id.teller_title).text.toString())
        assertEquals("A long road lies ahead", view.findViewById<TextView>(R.id.notification_description).text.toString())
        assertTrue(view.findViewById<View>(R.id.audio_section_linear).isShown)
        assertTrue(view.findViewById<View>(R.id.ib_download).isShown)
        assertNotNull(detail.audioPlayer)
        // Opening the detail marks the notification as seen on the server.
        assertTrue(notifications("BY_TELLER").single { it.asJsonObject["id"].asString == id }.asJsonObject["seen"].asBoolean)

        val rateButton = view.findViewById<TextView>(R.id.notification_rate_button)
        assertEquals("Rate", rateButton.text.toString())
        rateButton.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rate_teller_rating_bar).rating = 4f
        dialog.findViewById<View>(R.id.rate_button).performClick()
        settle(2000)
        assertFalse(dialog.isShowing)
        assertEquals("Rated", rateButton.text.toString())
        assertFalse(rateButton.isEnabled)
        assertTrue(get("${BuildConfig.API_TELLERS_URL}divinations/$reading?firebaseId=${deviceId()}").asJsonObject["isRated"].asBoolean)
        val anahit = get("${BuildConfig.API_TELLERS_URL}tellers").asJsonArray.first { it.asJsonObject["id"].asString == "1" }.asJsonObject
        // Worked numbers: 4.8 over 40 ratings is 192, plus the new 4 gives 196, and 196 over 41
        // ratings is about 4.780.
        assertEquals((4.8 * 40 + 4) / 41, anahit["rating"].asDouble, 0.001)
    }

    /** Back from the background, the voice player is made again and the old one released. */
    @Test
    fun restartFromTheBackgroundReleasesTheOldVoicePlayer() {
        val main = launch()
        backend.answerReading(makeReading(), "A long road lies ahead", "voice.mp3", ByteArray(2048) { it.toByte() })
        openNotifications(main)
        list(main, NotificationType.BY_TELLER).getChildAt(0).performClick()
        settle(2000)
        val detail = currentFragment(main) as NotificationDetailsFragment
        val old = detail.audioPlayer!!
        // Pause, stop, restart, start and resume are called in the order Android uses when an
        // activity returns from the background.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(main)
            callActivityOnStop(main)
            callActivityOnRestart(main)
            callActivityOnStart(main)
            callActivityOnResume(main)
        }
        settle()
        // The same fragment instance holds a different player, and only the old one is released.
        assertNotSame(old, detail.audioPlayer)
        assertTrue(old.isReleased)
        assertFalse(detail.audioPlayer!!.isReleased)
    }

    @Test
    fun ratingAnAlreadyRatedReadingShowsTheAttentionDialog() {
        val main = launch()
        val reading = makeReading()
        backend.answerReading(reading, "A long road lies ahead")
        openNotifications(main)
        list(main, NotificationType.BY_TELLER).getChildAt(0).performClick()
        settle(2000)
        val view = currentFragment(main).requireView()
        assertFalse(view.findViewById<View>(R.id.audio_section_linear).isShown)

        view.findViewById<View>(R.id.notification_rate_button).performClick()
        settle()
        val rateDialog = ShadowDialog.getLatestDialog()
        // The reading is rated meanwhile (from another screen of the same device).
        post("${BuildConfig.API_TELLERS_URL}tellers/1/rate?firebaseId=${deviceId()}", """{"divinationId":"$reading","rate":5}""")
        rateDialog.findViewById<RatingBar>(R.id.rate_teller_rating_bar).rating = 2f
        rateDialog.findViewById<View>(R.id.rate_button).performClick()
        settle(2000)
        // The latest dialog is now the attention dialog rather than the rating dialog.
        val attention = ShadowDialog.getLatestDialog()
        assertTrue(attention.isShowing)
        assertEquals("You have already rated this fortune teller.", attention.findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun systemNotificationDetailShowsItsTitleAndText() {
        val main = launch()
        backend.notifyDevice(deviceId(), "Welcome", "Your first reading is free")
        openNotifications(main)
        showTab(main, 1)
        list(main, NotificationType.BY_SYSTEM).getChildAt(0).performClick()
        settle(2000)
        val shown = texts(currentFragment(main).requireView())
        assertTrue(shown.containsAll(listOf("Welcome", "Your first reading is free")))
        // Index 0 is the only system notification sent to this device in this test.
        assertTrue(notifications("BY_SYSTEM")[0].asJsonObject["seen"].asBoolean)
    }

    private fun deviceId() = koin<AppPreferences>().deviceId

    /** A reading of two images for teller 1, made through the app's repository as the form does. */
    private fun makeReading(): String = runBlocking {
        // The two temp files hold 64 repeats of "a" or of "b", so their contents differ.
        val images = listOf("a", "b").map { name ->
            File.createTempFile("img_$name", ".jpg").apply { writeBytes(name.repeat(64).toByteArray()) }.path
        }
        val state = koin<TellerRepository>().addDivination(DivinationPayload(images, "1", deviceId()))
        (state as UiState.Success).data.id
    }

    private fun openNotifications(main: MainActivity) {
        main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(1)!!.select()
        settle(2000)
    }

    private fun showTab(main: MainActivity, position: Int) {
        currentFragment(main).requireView().findViewById<TabLayout>(R.id.notification_tab_layout).getTabAt(position)!!.select()
        settle(2000)
    }

    private fun list(main: MainActivity, type: NotificationType): RecyclerView =
        currentFragment(main).childFragmentManager.fragments
            .first { it.requireArguments().getSerializable("notification_child_type") == type }
            .requireView().findViewById(R.id.notification_recycler)

    private fun View.findList(): ListView =
        this as? ListView ?: (this as android.view.ViewGroup).let { group ->
            (0 until group.childCount).firstNotNullOf { runCatching { group.getChildAt(it).findList() }.getOrNull() }
        }

    /** The stand-in's notifications of this type for the signed-in user or this device. */
    private fun notifications(type: String): JsonArray =
        get("${BuildConfig.API_NOTIFICATIONS_URL}notifications?offset=0&type=$type&firebaseId=${deviceId()}").asJsonArray

    private fun get(url: String): JsonElement = request(url, "GET", null)

    private fun post(url: String, json: String): JsonElement = request(url, "POST", json)

    private fun request(url: String, method: String, json: String?): JsonElement {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // The access token header is added only when a user is logged in; guest calls rely on the
        // firebaseId in the URL.
        koin<AppPreferences>().let { if (it.isUserLogged) connection.setRequestProperty("x-access-token", it.accessToken) }
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // The body is written before inputStream is read, because reading the response sends
            // the request.
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        // Only the response's "data" member is returned, and callers treat it as an array or an
        // object as they need.
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject["data"] }
    }
}
