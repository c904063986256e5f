/*
 * Drives the sign-in, registration and email-code screens of a launched MainActivity through
 * Robolectric, then checks what is shown, what the preferences hold and what the backend recorded.
 * Small extension helpers chain together: openSignIn opens the account tab's login dialog, signIn
 * and fillRegistration type into its fields, and register goes on as far as the code dialog. Each
 * helper returns the Fragment that click gives back, so the next step acts on it. The tests rely
 * on the backend keeping the last confirmation code per email, and on the main looper's fake clock
 * to move the resend countdown.
 */
package am.nikita.fortunecup.account

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import am.nikita.fortunecup.data.repository.AuthRepository
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.AccountFragment
import am.nikita.fortunecup.ui.account.signinup.ConfirmEmailDialogFragment
import am.nikita.fortunecup.ui.account.signinup.login.LoginDialogFragment
import am.nikita.fortunecup.ui.account.signinup.register.RegisterDialogFragment
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SignInUpTest : AccountScreens() {

    /**
     * This is the email every registration in this class uses, so
     * backend.lastConfirmationCode(email) reads the code that this test's own register step sent.
     */
    private val email = "new@example.com"

    private fun MainActivity.openSignIn(): Fragment = openAccount().click(R.id.account_login)

    /**
     * The username and password are typed into their fields before the login button is clicked, so
     * the request goes out with both values already set.
     */
    private fun Fragment.signIn(username: String, password: String): Fragment {
        type(R.id.username_input, username)
        type(R.id.password_input, password)
        return click(R.id.login_button)
    }

    /**
     * apply returns the registration fragment itself, so the caller can click its register button
     * next. firstName is the only field that varies, which lets a blank value test the empty-field
     * check while every other field stays valid.
     */
    private fun Fragment.fillRegistration(firstName: String): Fragment = apply {
        type(R.id.first_name_input, firstName)
        type(R.id.last_name_input, "Sargsyan")
        type(R.id.email_input, email)
        type(R.id.password_input, "secret123")
        type(R.id.repeat_password_input, "secret123")
        // The privacy box is set on the CheckBox directly rather than clicked, so it ends up
        // checked whatever its state was before.
        requireView().findViewById<CheckBox>(R.id.privacy_check_box).isChecked = true
    }

    /** Registration through the dialogs, up to the code dialog. */
    private fun MainActivity.register(): Fragment =
        openSignIn().click(R.id.register).fillRegistration("Aram").click(R.id.register_button)

    @Test
    fun signInFromTheAccountTabShowsTheUser() {
        // account() supplies the username that is later signed in with the password "secret12".
        val user = account()
        val main = launch()
        val login = main.openSignIn()
        assertTrue(login is LoginDialogFragment)
        val account = login.signIn(user, "secret12")
        // settle lets the sign-in request and the navigation that follows it finish before the
        // screen and the prefs are checked.
        settle()
        assertTrue(account is AccountFragment)
        assertTrue(prefs.isUserLogged)
        val shown = main.top().shown()
        // The texts on screen are the assertion message, so a failure reports what was actually
        // shown.
        assertTrue(shown.toString(), "Ani Petrosyan" in shown && "Log out" in shown)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysSignedOut() {
        val user = account()
        val login = launch().openSignIn().signIn(user, "wrong-password")
        assertTrue(login is LoginDialogFragment)
        assertTrue(login.shown().toString(), "Something went wrong. Please try again later." in login.shown())
        assertFalse(prefs.isUserLogged)
        // A refused sign-in leaves the stored access token empty as well as the logged-in flag
        // false.
        assertEquals("", prefs.accessToken)
    }

    @Test
    fun registerOpensTheCodeDialogAndAnInvalidFieldIsRefused() {
        val main = launch()
        val register = main.openSignIn().click(R.id.register)
        assertTrue(register is RegisterDialogFragment)
        // A first name of a single space counts as empty: the field shows its error, the register
        // dialog stays on top and no code is sent.
        register.fillRegistration(" ").click(R.id.register_button)
        assertEquals("This field cannot be empty", register.requireView().findViewById<TextInputLayout>(R.id.first_name).error)
        assertTrue(main.top() is RegisterDialogFragment)
        assertNull(backend.lastConfirmationCode(email))

        register.type(R.id.first_name_input, "Aram")
        val confirm = register.click(R.id.register_button)
        assertTrue(confirm is ConfirmEmailDialogFragment)
        // The code dialog gets its context through its arguments: a flag saying it was reached
        // from registration, and the email passed as the username.
        assertEquals(true, confirm.requireArguments().getBoolean("isFromRegister"))
        assertEquals(email, confirm.requireArguments().getString("username"))
        assertNotNull(backend.lastConfirmationCode(email))
    }

    @Test
    fun confirmCodeSignsInAndResendWaitsTwoMinutesForANewCode() {
        val main = launch()
        val confirm = main.register()
        val first = backend.lastConfirmationCode(email)

        // A resend straight after registering is ignored, so the backend's last code stays the
        // same because the wait has not run out.
        confirm.click(R.id.resend)
        assertEquals(first, backend.lastConfirmationCode(email))
        // idleFor moves the main looper's fake clock forward, so the countdown loses 25 s without
        // any real waiting. Any remaining time from 60 to 119 s matches the 01:ss pattern.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        // About 92 s are left: one minute and the seconds.
        assertTrue(confirm.requireView().findViewById<TextView>(R.id.resend_second).text.matches(Regex("01:[0-5][0-9]")))
        // 25 s plus 95 s makes 120 s in all, which covers the full wait, so the next resend is
        // accepted and the new code differs from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95))
        confirm.click(R.id.resend)
        val code = backend.lastConfirmationCode(email)
        assertNotEquals(first, code)

        confirm.type(R.id.code_input, code)
        confirm.click(R.id.confirm_button)
        assertTrue(prefs.isUserLogged)
        // restarted() must give a non-null intent for a new MainActivity, which shows the sign-in
        // survives an activity restart.
        val restart = restarted()
        assertNotNull(restart)
        // settle after setup lets the new activity finish its startup work before its account tab
        // is opened.
        val account = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get().also { settle() }.openAccount()
        assertTrue(account.shown().toString(), "Aram Sargsyan" in account.shown())
    }

    @Test
    fun failedResendShowsTheErrorAndTheButtonComesBack() {
        val confirm = launch().register()
        // The account is activated elsewhere, so the server refuses to send it another code.
        runBlocking { koin<AuthRepository>().activation(VerificationPayload(email, backend.lastConfirmationCode(email))) }
        // The full 120 s passes first, so the resend is actually sent and the failure comes from
        // the server rather than from the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        confirm.click(R.id.resend)
        assertTrue(confirm.shown().toString(), "The request failed. Please try again." in confirm.shown())
        // The resend view being selected again is taken here as the button coming back after the
        // failed request.
        assertTrue(confirm.requireView().findViewById<View>(R.id.resend).isSelected)
    }

    @Test
    fun shortOrWrongCodeShowsTheErrorAndStaysSignedOut() {
        val confirm = launch().register()
        // The error shows and the screen settles instead of laying itself out again on every frame.
        var layouts = 0
        // Each global layout pass increments the counter, and check throws once 20 passes are
        // reached, which turns a layout loop that never ends into a test failure.
        confirm.requireView().viewTreeObserver.addOnGlobalLayoutListener { check(++layouts < 20) { "no end of layout passes" } }
        confirm.type(R.id.code_input, "12345")
        confirm.click(R.id.confirm_button)
        // Five digits are refused locally with the field error, before any request is made.
        assertEquals("Enter the 6-digit code", confirm.requireView().findViewById<TextInputLayout>(R.id.code).error?.toString())

        // This picks a six-digit code that is sure to be wrong: 000000, unless that happens to be
        // the issued code, in which case 111111.
        confirm.type(R.id.code_input, "000000".takeIf { it != backend.lastConfirmationCode(email) } ?: "111111")
        confirm.click(R.id.confirm_button)
        assertTrue(confirm.shown().toString(), "The code is invalid or has expired." in confirm.shown())
        assertFalse(prefs.isUserLogged)
    }
}
