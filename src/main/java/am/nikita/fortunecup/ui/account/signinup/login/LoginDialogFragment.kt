/*
 * Signs a user in and returns them to the account tab. Both fields only have to be non-blank. A
 * passing form goes to LoginViewModel.submitLogin with the username trimmed and the password as
 * typed. When jwtResponse emits a non-null token, the observer saves both tokens and the logged-in
 * flag in AppPreferences. It then asks the activity-owned MainViewModel to load the user and
 * navigates to the account screen. The register and forgot-password links only navigate, and the
 * forgot-password link leads to SendEmailDialogFragment.
 */
package am.nikita.fortunecup.ui.account.signinup.login

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.databinding.DialogFragmentLoginBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.MainViewModel
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController

import com.afollestad.vvalidator.form
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in dialog. On success the tokens are stored, the user is loaded into the activity's shared
 * MainViewModel and the account tab is shown again.
 */
class LoginDialogFragment : BaseDialogFragment<DialogFragmentLoginBinding, MainActivity>() {

    /**
     * Provided by Koin and owned by this fragment, unlike mainViewModel below.
     */
    private val loginViewModel: LoginViewModel by viewModel()
    // The activity is the owner, so this is the MainViewModel that MainActivity uses.
    private val mainViewModel: MainViewModel by lazy(
        LoginDialogFragmentMainViewModelProducer(this, null, { requireActivity() }, null, null)
    )
    /**
     * The tests read the token and flag fields written here through the same Koin-provided
     * AppPreferences.
     */
    private val appPreferences: AppPreferences by inject()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentLoginBinding {
        return DialogFragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            register.setOnSingleClickListener {
                // Opens the registration screen from the same nav graph.
                findNavController().navigate(LoginDialogFragmentDirections.actionLoginFragmentToRegisterFragment())
            }

            forgotPassword.setOnSingleClickListener {
                // Opens the first recovery step, SendEmailDialogFragment.
                findNavController().navigate(LoginDialogFragmentDirections.actionLoginFragmentToSendEmailFragment())
            }

            val form = form {
                // Only non-blank checks are made here, with no length or email pattern as on the
                // recovery screen.
                inputLayout(username, "username") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }
                inputLayout(password, "password") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }
            }

            usernameInput.doAfterTextChanged { username.error = null }
            passwordInput.doAfterTextChanged { password.error = null }

            loginButton.setOnSingleClickListener {
                val result = form.validate()
                if (result.success()) {
                    // The username is trimmed, but the password is sent unchanged, so leading or
                    // trailing spaces count as part of it.
                    loginViewModel.submitLogin(
                        result["username"]!!.asString().trim(),
                        result["password"]!!.asString()
                    )
                }
                // Called after each tap, whether the form passed or failed.
                form.start()
            }

            // The label is read from the layout, so hideProgress restores the same text.
            val loginText = loginButton.text.toString()
            collectWhenStarted(loginViewModel.showAuthLoading) { isLoading ->
                loginButton.apply {
                    // While loading, the button shows a spinner. Afterwards it gets back the text
                    // captured from the layout.
                    if (isLoading) showProgress() else hideProgress(loginText)
                }
            }

            collectWhenStarted(loginViewModel.showLoginError) {
                // Any login error shows the same title and description.
                CustomSnackBar(view).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }

        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimationLeftToRight
    }

    private fun initObservers() {
        // Null emissions are ignored, so only a received token leads to storage and navigation.
        collectWhenStarted(loginViewModel.jwtResponse) { jwtToken ->
            if (jwtToken != null) {
                // Both tokens are stored before isUserLogged is set and before loadUser is called.
                appPreferences.accessToken = jwtToken.accessToken
                appPreferences.refreshToken = jwtToken.refreshToken
                appPreferences.isUserLogged = true

                // The activity-scoped view model is used so that the rest of the app sees the
                // loaded user.
                mainViewModel.loadUser(false)
                // A global action, so it reaches the account screen from inside the sign-in
                // dialogs.
                findNavController().navigate(LoginDialogFragmentDirections.actionGlobalToAccountFragment())
            }
        }
    }
}
