/*
 * Checks MainActivity's frame around the five bottom tabs under Robolectric with native graphics,
 * so text layout and view bounds are really measured. The cases are: the centre button; whether
 * tab labels fit in three languages; the notification badge for a guest and for a signed-in user;
 * the offline view following network callbacks; and tellers served from cache when offline.
 * badge() finds the counter inside the custom view of tab 1. The offline case changes AppHost's
 * online state and sends the ConnectivityManager shadow callbacks together.
 */
package am.nikita.fortunecup.shell

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.api.TellersApiService
import am.nikita.fortunecup.ui.MainActivity
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.host.AppHost

/** J2: the shell around the five tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest : AppTest() {

    /**
     * Tab 1 is the notifications tab. The !! calls fail the test if that tab has no custom view.
     */
    private fun badge(main: MainActivity): TextView =
        main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(1)!!.customView!!.findViewById(R.id.menu_badge)

    @Test
    fun centreButtonSelectsReadingTab() {
        val main = launch()
        main.findViewById<View>(R.id.take_photo_button).performClick()
        settle()
        // Position 2 is the middle one of the five tabs, although the button lives outside the
        // TabLayout.
        assertEquals(2, main.findViewById<TabLayout>(R.id.bottom_navigation_main).selectedTabPosition)
        val nav = navController(main)
        assertEquals(R.id.takePhotoFragment, nav.currentDestination!!.id)
        assertTrue(main.findViewById<View>(R.id.center_button_text).isSelected)
    }

    @Test
    fun everyTabTitleReadsWholeInEachLanguage() {
        for (language in listOf("hy", "ru", "en")) {
            val main = launch(language)
            for (title in tabTitleViews(main) + main.findViewById<TextView>(R.id.center_button_text)) {
                // getLineEnd(0) equals the text length only when the whole label fits on its first
                // line. For example, a 12-character label wrapped after 8 gives 8 and fails. The
                // label text is used as the message, so a failure names it.
                assertEquals(title.text.toString(), title.text.length, title.layout.getLineEnd(0))
                // The first line must also fit the inner width (width minus both paddings), which
                // catches a single line that is cut off at the side.
                assertTrue(title.text.toString(), title.layout.getLineWidth(0) <= title.width - title.totalPaddingLeft - title.totalPaddingRight)
            }
        }
    }

    @Test
    fun guestBadgeShowsDeviceUnseenCountAndResumeMarksThemOpened() {
        val prefs = koin<AppPreferences>()
        // A fixed id lets the backend address notifications to this device before the app starts.
        prefs.deviceId = "0123456789ABCDEF0123456789ABCDEF"
        backend.notifyDevice(prefs.deviceId, "Welcome", "Hello")
        backend.notifyDevice(prefs.deviceId, "News", "More")
        val main = launch()
        // isShown is true only when the badge and all its ancestors are visible.
        assertTrue(badge(main).isShown)
        assertEquals("2", badge(main).text.toString())
        val visible = Rect()
        // getGlobalVisibleRect returns false when the badge is clipped away entirely. Equal
        // heights then rule out partial clipping at the top or bottom.
        assertTrue(badge(main).getGlobalVisibleRect(visible))
        assertEquals(badge(main).height, visible.height())
        val api = koin<NotificationApiService>()
        // After resume, the not-opened count is 0 while the not-seen count stays 2, so resuming
        // marks the notifications opened but not seen.
        assertEquals(0, runBlocking { api.getNotOpenCount(prefs.deviceId) }.data.count)
        assertEquals(2, runBlocking { api.getNotSeenCount(prefs.deviceId) }.data.count)
    }

    @Test
    fun signedInBadgeCountsTheUsersNotificationsAndUserIsLoaded() {
        val prefs = koin<AppPreferences>()
        prefs.deviceId = "0123456789ABCDEF0123456789ABCDEF"
        val username = signUp()
        backend.notifyUser(username, "For you", "Hello")
        backend.notifyDevice(prefs.deviceId, "Device one", "x")
        backend.notifyDevice(prefs.deviceId, "Device two", "y")
        val main = launch()
        // Signed in, the badge counts only the one user notification, not the two sent to the
        // device.
        assertEquals("1", badge(main).text.toString())
        assertEquals(username, prefs.getUser()!!.username)
    }

    @Test
    fun noInternetViewFollowsTheConnection() {
        val main = launch()
        val noInternet = main.findViewById<View>(R.id.no_internet_view)
        assertFalse(noInternet.isShown)
        val manager = main.application.getSystemService(ConnectivityManager::class.java)
        // The network is taken before going offline, so the same object can be passed to onLost
        // and onAvailable.
        val network = manager.activeNetwork!!
        AppHost.setOnline(false)
        settle()
        // The system reports the default network lost, later back.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        settle()
        assertTrue(texts(noInternet).contains("No internet connection"))
        AppHost.setOnline(true)
        // Coming back online repeats the order used for going offline: host state first, then the
        // callbacks.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        settle()
        assertFalse(noInternet.isShown)
    }

    @Test
    fun offlineTellersAreServedFromTheCache() {
        // With max-age=0 the stored response is stale at once. After launch the backend and host
        // are both down, so the four tellers can only come from the cache filled during launch.
        backend.cacheControl = "max-age=0"
        launch()
        backend.stop()
        AppHost.setOnline(false)
        assertEquals(4, runBlocking { koin<TellersApiService>().fetchTellers() }.data.size)
    }
}
