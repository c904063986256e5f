/*
 * Runs the email code step for both registration and password recovery, picking the flow from the
 * isFromRegister argument. Confirm checks that the code has six characters and sends it with the
 * username to ConfirmViewModel. On a registration token, tokens are saved and MainActivity opens;
 * on a confirmed recovery code, the user moves to the forgot-password screen. A two-minute
 * countdown gates the resend button, and the view model's loading and error flows for the chosen
 * flow drive the confirm button's progress and the snackbars.
 */
package am.nikita.fortunecup.ui.account.signinup

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import am.nikita.fortunecup.databinding.DialogFragmentConfirmEmailBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.invisible
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.MainViewModel
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.CustomSnackBar

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.form
import com.afollestad.vvalidator.util.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.concurrent.TimeUnit

class ConfirmEmailDialogFragment : BaseDialogFragment<DialogFragmentConfirmEmailBinding,
        MainActivity>() {

    /**
     * Holds the username and the registration-or-recovery flag, which are read again on every
     * confirm and resend tap.
     */
    private val args: ConfirmEmailDialogFragmentArgs by navArgs()
    private val confirmViewModel: ConfirmViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Receives the access and refresh tokens once registration is activated.
     */
    private val appPreferences: AppPreferences by inject()
    /**
     * A single timer per fragment instance, ticking every second for 120000 ms. It reaches the
     * views only through the nullable binding, so a tick with no view does nothing.
     */
    private val countDownTimer = object: CountDownTimer(120000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Minutes and seconds of the time left: 95000 ms is shown as "01:35", 120000 ms as
            // "02:00".
            binding?.resendSecond?.text = "${String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
            )}"
        }

        // The selected state of resend is used as its enabled flag. It becomes true only here,
        // once the cooldown has run out or a resend has failed.
        override fun onFinish() {
            binding?.resendSecond?.invisible()
            binding?.resend?.isSelected = true
        }

    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentConfirmEmailBinding {
        return DialogFragmentConfirmEmailBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // The only rule is that the code field holds exactly six characters; the description
            // string is the message shown when it does not.
            val form = form {
                inputLayout(code, "code") {
                    length().exactly(6).description(getString(R.string.enter_the_code))
                }
            }

            // The text typed into codeInput is copied into the code layout's own edit text,
            // because the form validates that layout and not codeInput.
            codeInput.doAfterTextChanged {
                code.editText?.setText(it)
            }
            // The title's selected state follows the input's focus.
            codeInput.setOnFocusChangeListener { _, hasFocus ->
                codeTitle.isSelected = hasFocus
            }

            // The cooldown begins when the view is created, so resend only works after onFinish
            // has run.
            countDownTimer.start()
            resend.setOnSingleClickListener {
                // Taps while resend is not selected are ignored. Restarting the cooldown and
                // clearing the flag before sending means a second tap cannot send again until the
                // cooldown ends or the send fails.
                if (resend.isSelected) {
                    countDownTimer.start()
                    resendSecond.show()
                    resend.isSelected = false

                    val usernamePayload = UsernamePayload(args.username)

                    // Registration resends the verification email; recovery resends the
                    // forgot-password email to the same username.
                    if (args.isFromRegister) {
                        confirmViewModel.sendVerificationEmail(usernamePayload)
                    } else {
                        confirmViewModel.sendForgotEmail(usernamePayload)
                    }
                }
            }

            confirmButton.setOnSingleClickListener {
                form.validate().let { formResult ->
                    if (formResult.success()) {
                        // The key matches the field registered in the form above, so a successful
                        // result always has it.
                        val code = formResult.get("code")!!

                        val verificationPayload = VerificationPayload(args.username, code.asString())

                        // The same payload goes to activation during registration and to code
                        // confirmation during recovery; the results come back through the
                        // observers in initObservers.
                        if (args.isFromRegister) {
                            confirmViewModel.submitActivation(verificationPayload)
                        } else {
                            confirmViewModel.confirmCode(verificationPayload)
                        }
                    }

                    form.start()
                }
            }

            // Only the loading and error flows of the active flow are collected, so the other
            // flow's events never reach this screen. In both cases the progress spinner is
            // replaced by the confirm label again.
            if (args.isFromRegister) {
                collectWhenStarted(confirmViewModel.showConfirmLoading) { isLoading ->
                    confirmButton.apply {
                        if (isLoading) showProgress() else hideProgress(getString(R.string.confirm))
                    }
                }
                collectWhenStarted(confirmViewModel.showConfirmError) {
                    onSnackBarTitleAndText { titleSnackBar, errorSnackBar ->
                        CustomSnackBar(view).showSnackBar(titleSnackBar, errorSnackBar)
                    }
                }
            } else {
                collectWhenStarted(confirmViewModel.showConfirmCodeLoading) { isLoading ->
                    confirmButton.apply {
                        if (isLoading) showProgress() else hideProgress(getString(R.string.confirm))
                    }
                }
                collectWhenStarted(confirmViewModel.showConfirmCodeError) {
                    onSnackBarTitleAndText { titleSnackBar, errorSnackBar ->
                        CustomSnackBar(view).showSnackBar(titleSnackBar, errorSnackBar)
                    }
                }
            }
            // A failed resend, in either flow, is shown and ends the cooldown so it can be tried again.
            collectWhenStarted(confirmViewModel.showSendEmailError) {
                CustomSnackBar(view).showSnackBar(
                    getString(R.string.error_title_snack_bar_failure),
                    getString(R.string.error_title_snack_bar_failure_description)
                )
                // Cancelling does not call onFinish, so it is called here to hide the countdown
                // and select resend at once. Cancelling first stops later ticks from writing the
                // countdown again.
                countDownTimer.cancel()
                countDownTimer.onFinish()
            }
        }

        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimationLeftToRight
    }

    /**
     * Null values are skipped, so the initial empty state of these flows causes no navigation.
     */
    private fun initObservers() {
        collectWhenStarted(confirmViewModel.jwtResponse) { jwtToken ->
            if (jwtToken != null) {
                // Both tokens and the logged-in flag are stored before MainActivity is opened.
                appPreferences.accessToken = jwtToken.accessToken
                appPreferences.refreshToken = jwtToken.refreshToken
                appPreferences.isUserLogged = true

                mainViewModel.openMainActivity(requireContext())
            }
        }
        collectWhenStarted(confirmViewModel.confirmedCode) { confirmedCode ->
            if (confirmedCode != null) {
                // The confirmed code and the username are passed on to the forgot-password screen.
                val action = ConfirmEmailDialogFragmentDirections
                    .actionToForgotPasswordFragment(confirmedCode, args.username)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Shows a different title and text for each flow. The strings for an invalid code are used for
     * registration, and the failure strings are used for recovery.
     */
    private inline fun onSnackBarTitleAndText(result: (String, String) -> Unit) {
        if (!args.isFromRegister) {
            result(
                getString(R.string.error_title_snack_bar_failure),
                getString(R.string.error_title_snack_bar_failure_description)
            )
        } else {
            result(
                getString(R.string.error_title_snack_bar),
                getString(R.string.error_description_forgot_invalid_code)
            )
        }
    }

    override fun onDestroyView() {
        // The timer field outlives the view, so it is stopped here and started again by the next
        // onViewCreated.
        countDownTimer.cancel()
        super.onDestroyView()
    }
}
