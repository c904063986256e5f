/*
 * Lets the user pick a bound card, enter an amount and ask PaymentViewModel for a binding payment.
 * The confirm button validates the amount, keeps it in amount and starts the payment. The view
 * model's flows then drive the button's progress state, the error dialogs and the next step for
 * the returned HTML, which is either checked directly or opened in the payment web view. Success
 * can come from the view model or from the web view's navigation result. Either way it shows a
 * dialog whose OK button hands the amount back and leaves the screen.
 */
package am.nikita.fortunecup.ui.account.addbalance

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.NestedNavigationTellerDirections
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.PaymentIntent
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.databinding.DialogPaymentSuccessBinding
import am.nikita.fortunecup.databinding.FragmentAddBalanceBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.setNavigationResult
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.adapter.SingleCreditCardAdapter
import am.nikita.fortunecup.ui.account.profile.creditcards.PaymentViewModel
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil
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

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Recharges the wallet from a bound card. The amount paid goes back to the account screen as the
 * "filled_amount" navigation result.
 */
class AddBalanceFragment : BaseFragment<FragmentAddBalanceBinding, MainActivity>() {

    companion object {
        const val FILLED_AMOUNT = "filled_amount"
    }

    private val paymentViewModel: PaymentViewModel by viewModel()

    // The first card is selected by default; this screen is only opened when the user has cards.
    private val adapter by lazy { SingleCreditCardAdapter(true) }

    /**
     * Set from the validated input just before the payment starts and read only by the success
     * dialog. It stays 0 until a payment is confirmed in this instance.
     */
    private var amount = 0

    // paymentContent is a StateFlow and replays its last value when the view comes back from the
    // web view, so a page that was already opened is not opened again.
    private var handledContent: SecurePaymentHtml? = null

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddBalanceBinding {
        return FragmentAddBalanceBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment itself as owner, so the observer outlives view
        // recreation and is not added again each time the view comes back from the web view.
        getNavResult()
        paymentViewModel.loadBindingCards(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }

            creditCardRecycler.adapter = adapter

            val form = form {
                inputLayout(balanceInputLayout, "amount") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    // The pattern allows 1 to 7 digits with no leading zero, so the amount ranges
                    // from 1 to 9999999 and fits in an Int. "0" and "0100" both fail here.
                    matches("^[1-9][0-9]{0,6}$").description(getString(R.string.amount_error))
                }
            }

            // Clears the shown error as soon as the user edits the amount.
            balanceInput.doAfterTextChanged { balanceInputLayout.error = null }

            confirmButton.setOnSingleClickListener {
                val result = form.validate()
                // getOrNull returns null for an empty list or an out-of-range selectedPosition,
                // and then no payment is made even when the form passes.
                val card = adapter.currentList.getOrNull(adapter.selectedPosition)
                if (result.success() && card != null) {
                    // Trimmed before conversion. For input "500" the amount becomes 500 and is
                    // sent together with the selected card's id.
                    amount = result["amount"]!!.asString().trim().toInt()
                    paymentViewModel.makeBindingPayment(BindingPaymentPayload(card.id, amount))
                }
                form.start()
            }
        }
    }

    private fun initObservers() {
        // Every collector below goes through the fragment's collectWhenStarted and so is tied to
        // the view lifecycle. initObservers must therefore run only while a view exists, as it
        // does from onViewCreated.
        collectWhenStarted(paymentViewModel.bindingCards) {
            adapter.submitList(it)
        }

        collectWhenStarted(paymentViewModel.showBindCardError) {
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.title_error),
                getString(R.string.error_description)
            )
        }

        collectWhenStarted(paymentViewModel.showPaymentContentLoading) { isLoading ->
            binding?.confirmButton?.run {
                // hideProgress is given the confirm label to show again once loading ends.
                if (isLoading) showProgress() else hideProgress(getString(R.string.confirm))
            }
        }

        collectWhenStarted(paymentViewModel.showPaymentContentError) {
            DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
        }

        collectWhenStarted(paymentViewModel.paymentContent) { content ->
            if (content != null && content != handledContent) {
                handledContent = content
                // A direct callback redirect needs no 3-D Secure page
                if (content.redirectHtml.startsWith(BuildConfig.API_PAYMENTS_URL + "payment/binding/callback", true)) {
                    paymentViewModel.checkBindingPaymentCallback(content.redirectHtml)
                } else {
                    findNavController().navigate(
                        NestedNavigationTellerDirections.actionToPaymentWebViewFragment(
                            PaymentIntent.RECHARGE_BALANCE_VIA_ATTACHED_CARD,
                            content.redirectHtml,
                            true
                        )
                    )
                }
            }
        }

        collectWhenStarted(paymentViewModel.bindingPaymentSuccess) {
            generatePaymentSuccessDialog()
        }

        collectWhenStarted(paymentViewModel.showBindingPaymentError) {
            DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
        }
    }

    /**
     * The web view reports a recharge under "successfully_paid".
     */
    private fun getNavResult() {
        getNavigationResult("successfully_paid")?.observe(this) { success ->
            if (success) generatePaymentSuccessDialog()
            else DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
        }
    }

    private fun generatePaymentSuccessDialog() {
        val dialogBinding = DialogPaymentSuccessBinding.inflate(layoutInflater)
        val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
        // Not cancelable, so the only way out is the OK button, which always reports the amount
        // and leaves the screen.
        dialog.setCancelable(false)
        dialogBinding.okButton.setOnSingleClickListener {
            dialog.dismiss()
            // Written to the previous entry before popping, so the account screen finds the amount
            // once it is back on top.
            setNavigationResult(FILLED_AMOUNT, amount)
            findNavController().popBackStack()
        }
        dialog.show()
    }
}
