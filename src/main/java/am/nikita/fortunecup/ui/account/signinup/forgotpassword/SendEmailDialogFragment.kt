/*
 * Lets a user ask for a password-recovery email and then moves them to the code screen. A tap on
 * send validates the address locally, and only a passing form reaches
 * ConfirmViewModel.sendForgotEmail. The view model's loading and error flows drive the button
 * spinner and a snackbar. Its success flow, watched in initObservers, navigates on with the
 * username and isFromRegister = false. initObservers is called before the view collectors are set
 * up, and all of them are registered through collectWhenStarted.
 */
package am.nikita.fortunecup.ui.account.signinup.forgotpassword

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.databinding.DialogFragmentSendEmailBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.signinup.ConfirmViewModel
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController

import com.afollestad.vvalidator.form
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First step of password recovery: sends the forgot-password email and opens the code dialog in
 * its recovery mode (isFromRegister = false).
 */
class SendEmailDialogFragment : BaseDialogFragment<DialogFragmentSendEmailBinding, MainActivity>() {

    /**
     * Supplied by Koin. Its success, loading and error flows are all that this dialog reads back.
     */
    private val confirmViewModel: ConfirmViewModel by viewModel()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentSendEmailBinding {
        return DialogFragmentSendEmailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            val form = form {
                inputLayout(username, "username") {
                    // The rules run in this order on the one field: not blank after trimming, then
                    // fewer than 50 characters (49 at most), then the pattern.
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    length().lessThan(50).description(getString(R.string.not_more_50_length_email))
                    matches("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$").description(
                        getString(R.string.error_invalid_username)
                    )
                }
            }

            // Any edit clears the error drawn on the input layout, so a message from the last
            // check does not stay.
            usernameInput.doAfterTextChanged { username.error = null }

            sendButton.setOnSingleClickListener {
                val result = form.validate()
                if (result.success()) {
                    // The username is trimmed before it is sent, which matches the trim-based
                    // emptiness rule above.
                    confirmViewModel.sendForgotEmail(UsernamePayload(result["username"]!!.asString().trim()))
                }
                // form.start() is called after every tap, whether or not validation passed.
                form.start()
            }

            collectWhenStarted(confirmViewModel.showSendEmailLoading) { isLoading ->
                sendButton.apply {
                    // hideProgress puts back the R.string.continuee label in place of the spinner.
                    if (isLoading) showProgress() else hideProgress(R.string.continuee)
                }
            }

            collectWhenStarted(confirmViewModel.showSendEmailError) {
                // Each emission shows the same generic failure snackbar, and the emitted value is
                // not used.
                CustomSnackBar(view).showSnackBar(
                    getString(R.string.error_title_snack_bar_failure),
                    getString(R.string.error_title_snack_bar_failure_description)
                )
            }
        }

        // The null-safe chain skips the animation when there is no dialog window.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimationLeftToRight
    }

    private fun initObservers() {
        // success holds the username the email was sent to.
        collectWhenStarted(confirmViewModel.success) { username ->
            if (username != null) {
                // The arguments name the recipient and select recovery mode. PasswordTest checks
                // that isFromRegister arrives as false.
                findNavController().navigate(
                    R.id.action_to_confirmCodeFragment,
                    bundleOf("username" to username, "isFromRegister" to false)
                )
            }
        }
    }
}
