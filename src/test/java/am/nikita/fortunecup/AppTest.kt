package am.nikita.fortunecup

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import am.nikita.fortunecup.data.repository.AuthRepository
import am.nikita.fortunecup.databinding.ItemMenuBinding
import am.nikita.fortunecup.ui.MainActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import stub.host.AppHost

/**
 * Runs the app as the host starts it (FortuneCupApplication's Koin modules, real screens and
 * Retrofit services) against a fresh backend stand-in for each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
abstract class AppTest {

    /**
     * A new backend for every test, so no accounts or codes carry over.
     */
    lateinit var backend: BackendStub

    /** The device is online from the start, also for the calls a test makes before [launch]. */
    @Before
    fun startBackend() {
        backend = AppHost.startBackend()
        // Set before any test code runs, because signUp calls the backend before launch.
        AppHost.setOnline(true)
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Stops the app's global Koin, so the next test's start can begin it again.
        stopKoin()
    }

    /** Starts the app with [language] already saved; null is a first start, where the splash's IP lookup picks it. */
    fun launch(language: String? = "en"): MainActivity {
        // Saved before launch, so the first screen already reads it.
        if (language != null) koin<AppPreferences>().languageCode = language
        return AppHost.launch()
    }

    fun settle(millis: Long = 1000) = AppHost.settle(millis)

    /**
     * Resolves from the Koin the app started, so tests share the app's instances.
     */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Registers and activates a user through the app's own repository and stores its tokens. */
    fun signUp(username: String = "user@example.com", password: String = "secret12"): String = runBlocking {
        val auth = koin<AuthRepository>()
        val prefs = koin<AppPreferences>()
        // Registers with the app's own device id.
        auth.register(RegisterPayload(username, "Ani", "Petrosyan", password, prefs.deviceId))
        // The confirmation code is read from the backend after registration has produced one.
        val token = auth.activation(VerificationPayload(username, backend.lastConfirmationCode(username)))
        // The cast fails the test if activation did not succeed.
        token as UiState.Success
        // Stored the same way LoginDialogFragment does, so the app starts signed in.
        prefs.accessToken = token.data.accessToken
        prefs.refreshToken = token.data.refreshToken
        prefs.isUserLogged = true
        username
    }

    /** The selected tab's host, its NavController and the screen on top of it. */
    fun navHost(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    fun navController(main: MainActivity): NavController = navHost(main).navController

    /**
     * Null-asserted; it fails if no screen is on top yet.
     */
    fun currentFragment(main: MainActivity): Fragment = navHost(main).childFragmentManager.primaryNavigationFragment!!

    /** The title views of the bottom tabs, in order. */
    fun tabTitleViews(main: MainActivity): List<TextView> {
        val tabs = main.findViewById<TabLayout>(R.id.bottom_navigation_main)
        // Every tab must have an ItemMenuBinding custom view, or the !! fails.
        return (0 until tabs.tabCount).map { ItemMenuBinding.bind(tabs.getTabAt(it)!!.customView!!).menuText }
    }

    fun tabTitles(main: MainActivity): List<String> = tabTitleViews(main).map { it.text.toString() }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        // isShown also needs every ancestor visible, so hidden subtrees add nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
