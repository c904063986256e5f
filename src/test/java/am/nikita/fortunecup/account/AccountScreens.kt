package am.nikita.fortunecup.account

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import am.nikita.fortunecup.data.repository.AuthRepository
import am.nikita.fortunecup.ui.MainActivity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the account tests: the account tab, the screen on top and its views. */
abstract class AccountScreens : AppTest() {

    /**
     * Read on every access, so it always follows the current test's Koin.
     */
    val prefs get() = koin<AppPreferences>()

    /** A registered, activated user who is not signed in on the device. */
    fun account(username: String = "user@example.com", password: String = "secret12"): String = runBlocking {
        val auth = koin<AuthRepository>()
        auth.register(RegisterPayload(username, "Ani", "Petrosyan", password, prefs.deviceId))
        // The activation result is not checked here.
        auth.activation(VerificationPayload(username, backend.lastConfirmationCode(username)))
        username
    }

    /** Whether the stand-in signs [username] in with [password], asked through the app's repository. */
    fun signsIn(username: String, password: String) =
        runBlocking { koin<AuthRepository>().token(username, password) } is UiState.Success

    fun MainActivity.openAccount(): Fragment {
        // Index 4 is the fifth and last tab, the account tab.
        findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(4)!!.select()
        // Lets the tab switch and its loading finish before the top screen is read.
        settle()
        return top()
    }

    /** The fragment or dialog on top of the selected tab. */
    fun MainActivity.top(): Fragment =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    /**
     * Returns the new top after the click, which may not be this fragment.
     */
    fun Fragment.click(id: Int): Fragment {
        val main = requireActivity() as MainActivity
        requireView().findViewById<View>(id).performClick()
        settle()
        return main.top()
    }

    /**
     * setText fires doAfterTextChanged just as typing does.
     */
    fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /** What the screen shows, a dialog's window included, snackbars too. */
    fun Fragment.shown(): List<String> =
        texts(if (this is DialogFragment) requireDialog().window!!.decorView else requireActivity().window.decorView)

    /** The activity start that opened MainActivity anew on a cleared task, if one did. */
    fun restarted(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .toList()
        .firstOrNull { it.component?.className == MainActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
}
