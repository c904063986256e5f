/*
 * Lets the user pay for a divination in one of two ways: online, by fetching a payment URL and
 * opening it in a web view, or with a six-character promo code. Button taps call payForDivination
 * or makePromoCodePayment on PaymentViewModel. The view model's flows then toggle the button's
 * progress, show error snackbars, open the web view or show the success dialog. The web view's
 * outcome comes back as the "successfully_paid" navigation result. A device promo code loaded at
 * creation pre-checks the promo box and fills in the field.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.PaymentIntent
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload
import am.nikita.fortunecup.databinding.DialogPaymentSuccessBinding
import am.nikita.fortunecup.databinding.FragmentPayUnauthBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.hideKeyboard
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.creditcards.PaymentViewModel
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.form
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.androidx.viewmodel.ext.android.viewModel

class PayRequestUnAuthFragment :
    BaseFragment<FragmentPayUnauthBinding, MainActivity>() {

    /**
     * Supplies divinationId, which both payment paths send to the view model.
     */
    private val args by navArgs<PayRequestUnAuthFragmentArgs>()

    private val paymentViewModel by viewModel<PaymentViewModel>()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPayUnauthBinding {
        return FragmentPayUnauthBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so the listener is tied to
        // the fragment rather than to each created view.
        getNavResult()
        // Requested once per fragment creation; the answer arrives through devicePromoCode in
        // initObservers.
        paymentViewModel.loadDevicePromoCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // The promo field is required and must be exactly 6 characters, so an empty field
            // fails validation too.
            val formValidator = form {
                inputLayout(
                    inputLayout = payPromo,
                    name = "promoCode",
                    optional = false
                ) {
                    length().exactly(6)
                        .description(getString(R.string.length_error))
                }
            }

            payPromoInput.doAfterTextChanged {
                // Clears a validation error as soon as the user edits the code.
                payPromo.error = null
            }

            // Toggles between promo mode and online mode. Both branches re-enable the button,
            // because any loading emission leaves it disabled. Unchecking also clears the typed
            // code and hides the keyboard.
            payPromoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    payPromo.show()
                    onlineSelect.hide()
                    payRequestButton.text = getString(R.string.confirm_promo_code)
                    payRequestButton.isEnabled = true
                } else {
                    onlineSelect.show()
                    payPromo.hide()
                    payPromoInput.setText("")
                    payRequestButton.text = getString(R.string.pay)
                    payRequestButton.isEnabled = true
                    hideKeyboard()
                }
            }

            paymentOneTimeView.setOnSingleClickListener {
                // Picking the one-time option unchecks the box, which runs the listener's online
                // branch above.
                payPromoCheckBox.isChecked = false
            }

            payRequestButton.setOnSingleClickListener {
                if (payPromoCheckBox.isChecked) {
                    // Validation runs only in promo mode. On success, "promoCode" is present
                    // because it is declared in the form, so the !! cannot fail here.
                    val result = formValidator.validate()
                    if (result.success()) {
                        val promoCode = result["promoCode"]!!.asString()
                        paymentViewModel.makePromoCodePayment(payload = PromoCodePayload(
                            divinationId = args.divinationId,
                            promoCode = promoCode
                        ))
                    }
                    formValidator.start()
                } else {
                    // Online mode needs no input; the resulting URL is handled by the paymentUrl
                    // collector.
                    paymentViewModel.payForDivination(divinationId = args.divinationId)
                }
            }

            paymentViewModel.showPaymentUrlError.collectWhenStarted {
                CustomSnackBar(view = requireView()).showSnackBar(
                    title = getString(R.string.title_error),
                    description = getString(R.string.error_description)
                )
                // Re-enables the button after a failure so the user can retry.
                payRequestButton.isEnabled = true
            }

            paymentViewModel.showPromoCodeError.collectWhenStarted {
                CustomSnackBar(view = view).showSnackBar(
                    title = getString(R.string.title_error),
                    description = getString(R.string.error_description)
                )
                payRequestButton.isEnabled = true
            }
        }
    }

    private fun initObservers() {
        // Every loading emission disables the button, whether it is true or false. When loading
        // ends, hideProgress sets the text to the confirm string rather than the pay or promo
        // label.
        paymentViewModel.showPaymentUrlLoading.collectWhenStarted { isLoading ->
            binding?.apply {
                payRequestButton.isEnabled = false
                if (isLoading) payRequestButton.showProgress() else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }
        paymentViewModel.showPromoCodePaymentLoading.collectWhenStarted { isLoading ->
            binding?.apply {
                payRequestButton.isEnabled = false
                if (isLoading) payRequestButton.showProgress() else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }

        // Opens the payment page in the web view with the PAY_DIVINATION intent. The outcome
        // returns through getNavResult.
        paymentViewModel.paymentUrl.collectWhenStarted { paymentUrl ->
            val navDirections = PayRequestUnAuthFragmentDirections
                .actionToPaymentWebViewFragment(
                    PaymentIntent.PAY_DIVINATION,
                    paymentUrl.paymentRedirectUrl,
                    false
                )
            findNavController().navigate(navDirections)
        }

        paymentViewModel.devicePromoCode.collectWhenStarted { devicePromoCode ->
            devicePromoCode?.let {
                binding?.payPromoCheckBox?.isChecked = true
                binding?.payPromoInput?.setText(it.code)
            }
        }

        paymentViewModel.promoCodePaymentSuccess.collectWhenStarted {
            // A successful promo payment uses the same dialog as a successful web-view payment.
            generatePaymentSuccessDialog()
        }
    }

    /*
        When a payment Url is returned, it displays it in a WebView fragment
        The result of this payment is passed back to this fragment as a navigation result, we listen to it in this method
    */
    private fun getNavResult() {
        // True shows the success dialog. False shows an error dialog and re-enables the button,
        // since it stays disabled after the payment URL loaded.
        getNavigationResult("successfully_paid")?.observe(this) { isSuccess ->
            if (isSuccess) {
                generatePaymentSuccessDialog()
            } else {
                DialogUtil.generatePaymentErrorDialog(
                    requireActivity(),
                    layoutInflater
                ).show()
                binding?.apply { payRequestButton.isEnabled = true }
            }
        }
    }

    private fun generatePaymentSuccessDialog() {
        val dialogBinding = DialogPaymentSuccessBinding.inflate(layoutInflater)
        val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
        // Not cancelable, so the OK button is the only way out of the dialog.
        dialog.setCancelable(false)
        dialogBinding.okButton.setOnSingleClickListener {
            dialog.dismiss()
            hideKeyboard()
            //pops back to the start destination of the nav graph
            findNavController().popBackStack(
                findNavController().graph.startDestinationId,
                false
            )
        }
        dialog.show()
    }
}
