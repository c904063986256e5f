/*
 * Shows the new-password form of the recovery flow and submits it with the username and
 * confirmation code from its navigation arguments. The confirm button validates the form and, when
 * it passes, sends a ResetPasswordPayload to the view model. The view model's flows drive the
 * button's progress spinner and a failure snackbar. A non-null token response is stored in
 * AppPreferences, the main view model reloads the user, and navigation jumps to the account
 * screen.
 */
package am.nikita.fortunecup.ui.account.signinup.forgotpassword

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.ResetPasswordPayload
import am.nikita.fortunecup.databinding.DialogFragmentForgotPasswordBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.MainViewModel
import am.nikita.fortunecup.ui.account.signinup.login.LoginDialogFragmentMainViewModelProducer
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.form
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Last step of password recovery: sets the new password with the confirmed code, which also signs
 * the user in.
 */
class ForgotPasswordDialogFragment : BaseDialogFragment<DialogFragmentForgotPasswordBinding, MainActivity>() {

    /**
     * Read from the navigation arguments, which must contain username and confirmCode.
     */
    private val args: ForgotPasswordDialogFragmentArgs by navArgs()
    private val forgotPasswordViewModel: ForgotPasswordViewModel by viewModel()
    /**
     * Built lazily on first access by the producer, which is given requireActivity, so the first
     * use must come while the fragment is attached.
     */
    private val mainViewModel: MainViewModel by lazy(
        LoginDialogFragmentMainViewModelProducer(this, null, { requireActivity() }, null, null)
    )
    private val appPreferences: AppPreferences by inject()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentForgotPasswordBinding {
        return DialogFragmentForgotPasswordBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the binding block, so token handling does not depend on
        // the binding being present.
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            val form = form {
                inputLayout(password, "password") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    // With greaterThan(7) and lessThan(20), accepted lengths are 8 to 19: a
                    // 7-character password fails, and so does a 20-character one.
                    length().greaterThan(7).description(getString(R.string.password_length))
                    length().lessThan(20).description(getString(R.string.not_more_20_length))
                }
                inputLayout(repeatPassword, "repeatPassword") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    assert(getString(R.string.password_not_match)) {
                        // Compares the raw text, so trailing spaces count: "secret1 " does not
                        // match "secret1".
                        passwordInput.text.toString() == repeatPasswordInput.text.toString()
                    }
                }
            }

            // Clears a field's error as soon as the user edits it, without validating again.
            passwordInput.doAfterTextChanged { password.error = null }
            repeatPasswordInput.doAfterTextChanged { repeatPassword.error = null }

            confirmButton.setOnSingleClickListener {
                val result = form.validate()
                if (result.success()) {
                    forgotPasswordViewModel.resetPassword(
                        ResetPasswordPayload(args.username, args.confirmCode, result["password"]!!.asString())
                    )
                }
                // Runs after every click, whether validation passed or failed.
                form.start()
            }

            collectWhenStarted(forgotPasswordViewModel.showResetLoading) { isLoading ->
                confirmButton.apply {
                    if (isLoading) showProgress() else hideProgress(R.string.confirm)
                }
            }

            collectWhenStarted(forgotPasswordViewModel.showResetError) {
                CustomSnackBar(view).showSnackBar(
                    getString(R.string.error_title_snack_bar_failure),
                    getString(R.string.error_title_snack_bar_failure_description)
                )
            }
        }

        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimationLeftToRight
    }

    private fun initObservers() {
        collectWhenStarted(forgotPasswordViewModel.jwtResponse) { jwtToken ->
            if (jwtToken != null) {
                // Tokens and the logged-in flag are saved before the user is reloaded and the
                // screen navigates away.
                appPreferences.accessToken = jwtToken.accessToken
                appPreferences.refreshToken = jwtToken.refreshToken
                appPreferences.isUserLogged = true

                mainViewModel.loadUser(false)
                findNavController().navigate(ForgotPasswordDialogFragmentDirections.actionGlobalToAccountFragment())
            }
        }
    }
}
