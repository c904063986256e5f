/*
 * Drives the settings screen of MainActivity under Robolectric, covering the language dialog and
 * the two notification switches. For a language change, the test opens settings from home, opens
 * the dialog and picks a row; choose() then requires exactly one restart of MainActivity and
 * builds a new activity from that intent, so later checks run on the restarted screen. For the
 * switches, the test first sets the server state through UsersRepository. It then opens the
 * switches and reads them, and after each click reads the server copy back with deviceSettings().
 * The last case stops the backend before a click and checks that the stored flag is unchanged.
 */
package am.nikita.fortunecup.profile

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.FirebaseDevice
import am.nikita.fortunecup.data.remote.payload.FirebaseSettingsPayload
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.ui.MainActivity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings (J15): language switch and the notification switches. */
class SettingsTest : AppTest() {

    @Test
    fun languageChoiceFromHomeSetsTheCodeAndRestartsTheMainScreen() {
        val main = launch(null)
        openSettings(main)
        // The start-up lookup placed the device in Armenia.
        assertEquals("Հայերեն", main.findViewById<TextView>(R.id.settings_language_name).text.toString())
        assertEquals("Տարբերակ 2.0.9", main.findViewById<TextView>(R.id.account_app_version).text.toString())

        val dialog = languageDialog(main)
        val list = dialog.listView
        // The rows are read through the adapter with getItemAtPosition, so all three entries are
        // checked. Their order fixes the positions used below: 0 Armenian, 1 Russian, 2 English.
        assertEquals(listOf("Հայերեն", "Русский", "English"), (0 until list.count).map { list.getItemAtPosition(it).toString() })
        // The checked row must be the current language, Armenian at position 0.
        assertEquals(0, list.checkedItemPosition)
        // Position 1 is Russian. The titles are then read on the activity returned by choose, not
        // on main.
        val russian = choose(dialog, 1)
        assertEquals("ru", koin<AppPreferences>().languageCode)
        assertEquals(listOf("Главная", "Уведомления", "Гадание", "Помощь", "Аккаунт"), tabTitles(russian))

        // The restarted activity starts at home again, so settings has to be opened once more
        // before the dialog can be reached.
        openSettings(russian)
        // Position 2 is English in the list checked above.
        val english = choose(languageDialog(russian), 2)
        assertEquals("en", koin<AppPreferences>().languageCode)
        assertEquals(listOf("Home", "Notifications", "Divination", "Help", "Account"), tabTitles(english))
    }

    @Test
    fun notificationSwitchesFromAccountShowTheServerStateAndSendChanges() {
        val main = launch()
        val prefs = koin<AppPreferences>()
        // Only the teller flag goes into the payload, and the checks below expect the system
        // switch still on. The switches therefore have to show the server values, not a local
        // default.
        runBlocking {
            koin<UsersRepository>().changeDeviceSettings(
                FirebaseSettingsPayload(firebaseId = prefs.deviceId, isNotificationEnableFromTeller = false)
            )
        }
        // Tab 4 is the fifth title, the account tab. Settings is reached from there here, while
        // the other cases reach it from home.
        main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(4)!!.select()
        settle()
        main.findViewById<View>(R.id.account_settings).performClick()
        settle()
        val system = main.findViewById<CompoundButton>(R.id.switch_system_notification)
        val teller = main.findViewById<CompoundButton>(R.id.switch_teller_notification)
        assertTrue(system.isChecked)
        assertFalse(teller.isChecked)
        // Once the screen has loaded the server state, the stored flags must match it.
        assertTrue(prefs.isSystemNotificationEnable)
        assertFalse(prefs.isTellerNotificationEnable)

        // Each click is followed by settle so the request has finished before deviceSettings reads
        // the server copy. Comparing a whole FirebaseDevice also checks that one click leaves the
        // other flag alone.
        system.performClick()
        settle()
        assertEquals(FirebaseDevice(isNotificationEnableFromSystem = false, isNotificationEnableFromTeller = false), deviceSettings())
        assertFalse(prefs.isSystemNotificationEnable)

        teller.performClick()
        settle()
        // The system flag is still false from the previous click, so the expected pair is (false,
        // true).
        assertEquals(FirebaseDevice(isNotificationEnableFromSystem = false, isNotificationEnableFromTeller = true), deviceSettings())
        assertTrue(prefs.isTellerNotificationEnable)
    }

    @Test
    fun aFailedChangeLeavesTheStoredFlags() {
        val main = launch()
        main.findViewById<View>(R.id.home_settings).performClick()
        settle()
        val prefs = koin<AppPreferences>()
        assertTrue(prefs.isSystemNotificationEnable)

        // Once the backend is stopped, the switch change cannot reach the server, and the stored
        // flag must stay true.
        backend.stop()
        main.findViewById<CompoundButton>(R.id.switch_system_notification).performClick()
        settle()
        assertTrue(prefs.isSystemNotificationEnable)
    }

    /**
     * Any state other than UiState.Success makes the cast throw, which fails the test instead of
     * returning data.
     */
    private fun deviceSettings(): FirebaseDevice = runBlocking {
        (koin<UsersRepository>().getDeviceSettings(koin<AppPreferences>().deviceId) as UiState.Success).data
    }

    private fun openSettings(main: MainActivity) {
        main.findViewById<View>(R.id.home_settings).performClick()
        settle()
        // Checking the navigation destination ensures the findViewById calls that follow look at
        // views on the settings screen.
        assertEquals(R.id.settingsFragment, navController(main).currentDestination!!.id)
    }

    private fun languageDialog(main: MainActivity): AlertDialog {
        main.findViewById<View>(R.id.language_block).performClick()
        settle()
        // ShadowDialog.getLatestDialog gives the most recently shown dialog, and the cast expects
        // the language picker to be an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Picks row [position] of the language dialog and returns the MainActivity it restarts. */
    private fun choose(dialog: AlertDialog, position: Int): MainActivity {
        val list = dialog.listView
        // The result is thrown away. The call only empties the queue of earlier starts, so that
        // single() below sees just the starts caused by the click.
        startedActivities()
        // getChildAt indexes laid-out rows, so it matches the adapter position only while the
        // first row is on screen.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        settle()
        // single fails when the click started MainActivity zero times or more than once.
        val restart = startedActivities().single { it.component?.className == MainActivity::class.java.name }
        // Comparing with equality means no flag other than these two may be set on the restart
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertFalse(dialog.isShowing)
        // Robolectric records started activities but does not run them. The test builds one from
        // the intent, and setup() takes it through to resumed.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        settle()
        return restarted
    }


    /** Takes every activity start recorded so far. */
    private fun startedActivities(): List<Intent> {
        // nextStartedActivity removes and returns the next recorded intent, or null when none is
        // left. The sequence ends at that null, so the list takes the whole queue.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

}
