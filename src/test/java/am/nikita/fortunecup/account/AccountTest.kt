/*
 * Checks the account tab against the test backend through the real screens and Retrofit services.
 * The tests cover the signed-in profile, log-out, deactivation and the guest view. They also cover
 * three access-token refresh cases: success, a rejected refresh token, and a refresh server that
 * cannot be reached. Sign-out paths are confirmed through the preferences and through restarted(),
 * which looks for MainActivity started again on a cleared task.
 */
package am.nikita.fortunecup.account

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.api.AuthApiService
import am.nikita.fortunecup.data.remote.api.UserApiService
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.di.createSecureHttpClient
import am.nikita.fortunecup.di.createWebService
import android.app.Dialog
import android.view.View
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class AccountTest : AccountScreens() {

    /**
     * Presses the OK button of the most recent dialog, which is how log-out and deactivation are
     * confirmed, and then lets the app settle.
     */
    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        settle()
    }

    @Test
    fun signedInUserIsShownAndLogOutClearsPrefsAndRestarts() {
        val user = signUp()
        // The balance is shown as the Float's text plus the currency sign, so 5000f appears as
        // "5000.0 ֏".
        backend.setBalance(user, 5000f)
        val account = launch().openAccount()
        val shown = account.shown()
        assertTrue(shown.toString(), "Ani Petrosyan" in shown && user in shown && "5000.0 ֏" in shown)
        // The user ID line must show exactly eight digits.
        assertTrue(shown.toString(), shown.any { it.matches(Regex("ID: \\d{8}")) })
        assertFalse("Sign in" in shown)

        account.click(R.id.account_log_out)
        confirmDialog()
        assertFalse(prefs.isUserLogged)
        assertEquals("", prefs.accessToken)
        assertNotNull(restarted())
    }

    @Test
    fun deactivateRemovesTheUserOnTheBackendAndSignsOut() {
        val user = signUp()
        val account = launch().openAccount()
        account.click(R.id.account_deactivate)
        confirmDialog()
        // Signing in through the repository fails afterwards, which shows the user was removed on
        // the backend and not only signed out locally.
        assertFalse(signsIn(user, "secret12"))
        assertFalse(prefs.isUserLogged)
        assertNotNull(restarted())
    }

    @Test
    fun guestSeesSignInAndNoUser() {
        val shown = launch().openAccount().shown()
        assertTrue(shown.toString(), "Sign in" in shown)
        assertFalse(shown.toString(), "Log out" in shown || "Deactivate account" in shown)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheNewTokensAreStored() {
        signUp()
        val (access, refresh) = prefs.accessToken to prefs.refreshToken
        // The tokens are expired before launch, so the first profile request after opening the
        // account tab is made with an old access token.
        backend.expireAccessTokens()
        val shown = launch().openAccount().shown()
        assertTrue(shown.toString(), "Ani Petrosyan" in shown)
        assertTrue(prefs.isUserLogged)
        assertNotEquals(access, prefs.accessToken)
        assertNotEquals(refresh, prefs.refreshToken)
        val stored = prefs.accessToken
        // A second fetch succeeds with the stored token and leaves it unchanged, so the refreshed
        // token is accepted as it is.
        assertTrue(runBlocking { koin<UsersRepository>().fetchUser() } is UiState.Success)
        assertEquals(stored, prefs.accessToken)
    }

    @Test
    fun rejectedRefreshTokenSignsOut() {
        signUp()
        backend.expireAccessTokens()
        // The refresh token is replaced with one the backend does not know, so refreshing must
        // fail.
        prefs.refreshToken = "revoked"
        val shown = launch().openAccount().shown()
        assertFalse(prefs.isUserLogged)
        assertEquals("", prefs.accessToken)
        assertFalse(shown.toString(), "Ani Petrosyan" in shown)
    }

    @Test
    fun unreachableRefreshFailsTheCallAndKeepsTheUserSignedIn() {
        signUp()
        backend.expireAccessTokens()
        // Nothing listens on port 1 of the loopback address, so every refresh call through this
        // service fails to connect.
        val unreachable = createWebService<AuthApiService>(OkHttpClient(), "http://127.0.0.1:1/")
        // This is the app's own secure client, with only the refresh service swapped for the
        // unreachable one.
        val client = createSecureHttpClient(koin(), RuntimeEnvironment.getApplication(), prefs, unreachable)
        val users = createWebService<UserApiService>(client, BuildConfig.API_USERS_URL)
        // The failure reaches the caller as an IOException, yet the user stays signed in, unlike
        // when the refresh token is rejected.
        assertTrue(runCatching { runBlocking { users.fetchUser() } }.exceptionOrNull() is IOException)
        assertTrue(prefs.isUserLogged)
    }
}
