/*
 * Checks password changes end to end against the test backend. The recovery flow runs from the
 * login dialog through SendEmailDialogFragment and the code dialog in recovery mode to
 * ForgotPasswordDialogFragment, and it ends signed in. The profile flow tests changing the
 * password with the correct and with a wrong old password. Each result is checked by asking the
 * backend to sign in with the new password and with the old one.
 */
package am.nikita.fortunecup.account

import am.nikita.fortunecup.R
import am.nikita.fortunecup.ui.account.AccountFragment
import am.nikita.fortunecup.ui.account.profile.changepassword.ChangePasswordFragment
import am.nikita.fortunecup.ui.account.profile.information.ProfileInformationFragment
import am.nikita.fortunecup.ui.account.signinup.ConfirmEmailDialogFragment
import am.nikita.fortunecup.ui.account.signinup.forgotpassword.ForgotPasswordDialogFragment
import am.nikita.fortunecup.ui.account.signinup.forgotpassword.SendEmailDialogFragment
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordTest : AccountScreens() {

    @Test
    fun forgotPasswordResetsItAndSignsIn() {
        val user = account()
        val main = launch()
        // Each click returns the new top fragment, which lets the path be chained: account tab,
        // then sign-in, then the forgot-password link.
        val send = main.openAccount().click(R.id.account_login).click(R.id.forgot_password)
        assertTrue(send is SendEmailDialogFragment)
        send.type(R.id.username_input, user)
        val confirm = send.click(R.id.send_button)
        assertTrue(confirm is ConfirmEmailDialogFragment)
        // SendEmailDialogFragment passes false to select recovery mode instead of registration.
        assertEquals(false, confirm.requireArguments().getBoolean("isFromRegister"))

        // The code is read from the backend's last confirmation code for this user.
        confirm.type(R.id.code_input, backend.lastConfirmationCode(user))
        val reset = confirm.click(R.id.confirm_button)
        assertTrue(reset is ForgotPasswordDialogFragment)
        reset.type(R.id.password_input, "renewed123")
        reset.type(R.id.repeat_password_input, "renewed123")
        val account = reset.click(R.id.confirm_button)
        // An extra settle gives the account screen time to reload the user before its texts are
        // read.
        settle()
        assertTrue(account is AccountFragment)
        assertTrue(prefs.isUserLogged)
        assertTrue(main.top().shown().toString(), "Ani Petrosyan" in main.top().shown())
        assertTrue(signsIn(user, "renewed123"))
        assertFalse(signsIn(user, "secret12"))
    }

    /**
     * Signs up a user, then goes from the account tab to profile information and on to change
     * password, asserting each screen type along the way.
     */
    private fun changePasswordScreen(): Fragment {
        signUp()
        val profile = launch().openAccount().click(R.id.account_user_information)
        assertTrue(profile is ProfileInformationFragment)
        return profile.click(R.id.change_password).also { assertTrue(it is ChangePasswordFragment) }
    }

    @Test
    fun changePasswordFromTheProfileTakesTheNewPassword() {
        val screen = changePasswordScreen()
        screen.type(R.id.old_password_input, "secret12")
        screen.type(R.id.new_password_input, "changed123")
        val back = screen.click(R.id.confirm_button)
        assertTrue(back is ProfileInformationFragment)
        assertTrue(signsIn("user@example.com", "changed123"))
        assertFalse(signsIn("user@example.com", "secret12"))
    }

    @Test
    fun wrongOldPasswordShowsTheErrorAndKeepsThePassword() {
        val screen = changePasswordScreen()
        screen.type(R.id.old_password_input, "not-mine")
        screen.type(R.id.new_password_input, "changed123")
        // With a wrong old password the screen stays open, shows the generic error text, and the
        // backend still accepts the old password.
        assertTrue(screen.click(R.id.confirm_button) is ChangePasswordFragment)
        assertTrue(screen.shown().toString(), "Something went wrong. Please try again later." in screen.shown())
        assertTrue(signsIn("user@example.com", "secret12"))
    }
}
