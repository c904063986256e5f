/*
 * Lets the user pay for a divination with a saved card, the wallet balance or a promo code.
 * onCreate asks PaymentViewModel for saved cards and a device promo code and registers the
 * web-view result observers; onViewCreated wires the controls and collects the view model flows.
 * The pay button picks one of three view model calls from the promo checkbox and the adapter's
 * selection. Results arrive as flows that show a success or error dialog or open the payment web
 * view, whose outcome returns as a navigation result. The checkbox, the adapter's selectedPosition
 * and the wallet check mark are kept mutually exclusive by the listeners below.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.PaymentIntent
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload
import am.nikita.fortunecup.databinding.DialogPaymentSuccessBinding
import am.nikita.fortunecup.databinding.FragmentPayRequestBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.hideKeyboard
import am.nikita.fortunecup.extentions.invisible
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.adapter.SingleCreditCardAdapter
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
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayRequestFragment : BaseFragment<FragmentPayRequestBinding, MainActivity>() {
    /**
     * Supplies divinationId, which goes into every payment request this screen sends.
     */
    private val args: PayRequestFragmentArgs by navArgs()

    private val paymentViewModel: PaymentViewModel by viewModel()

    private val appPreferences: AppPreferences by inject()

    /**
     * Lives on the fragment, not the view, so a card selection survives view recreation;
     * selectedPosition -1 means no card is chosen, and that is what makes the pay button fall back
     * to the wallet.
     */
    private val adapter by lazy { SingleCreditCardAdapter(true).apply { selectedPosition = -1 } }

    // paymentContent is a StateFlow and replays its last value when the view comes back from the
    // web view, so a page that was already opened is not opened again.
    private var handledContent: SecurePaymentHtml? = null

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPayRequestBinding {
        return FragmentPayRequestBinding.inflate(inflater, container, false)
    }

    /**
     * Runs once per fragment instance, so returning from the web view rebuilds the view but does
     * not reload cards or the promo code here, and the result observers are registered only once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getNavResult()

        paymentViewModel.loadBindingCards(false)

        paymentViewModel.loadDevicePromoCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        binding?.run {
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            // Because the adapter outlives the view, a card picked before recreation must hide the
            // wallet check mark again.
            if (adapter.getSelectedItem() != null) walletSelect.invisible()
            payCardRecycler.adapter = adapter
            accountBalanceAmount.text = buildString {
                append(appPreferences.getUser()?.wallet?.balance)
                append(" ")
                append("֏")
            }
            addCard.setOnSingleClickListener {
                paymentViewModel.attachCreditCard()
            }
            // The promo field passes only with exactly 6 characters; on failure the length_error
            // text is shown on payPromo.
            val form = form {
                inputLayout(payPromo, "promoCode") {
                    length().exactly(6).description(getString(R.string.length_error))
                }
            }
            // Clears a previous validation error as soon as the user edits the code.
            payPromoInput.doAfterTextChanged {
                payPromo.error = null
            }
            // Checking drops any card and the wallet mark and relabels the button; unchecking
            // restores the wallet mark only while no card is selected, and empties the code.
            payPromoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    payPromo.show()
                    walletSelect.invisible()
                    adapter.selectedPosition = -1
                    payRequestButton.text = getString(R.string.confirm_promo_code)
                    adapter.notifyDataSetChanged()
                } else {
                    if (adapter.selectedPosition == -1) walletSelect.show()
                    payPromo.hide()
                    payPromoInput.setText("")
                    payRequestButton.text = getString(R.string.pay)
                }
            }
            // Choosing the wallet clears the card selection first, so if the promo box was
            // checked, unchecking it runs the listener's else branch, which then sees -1 and shows
            // the wallet mark itself.
            accountUserWallet.setOnSingleClickListener {
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
                if (payPromoCheckBox.isChecked) payPromoCheckBox.isChecked = false else walletSelect.show()
            }
            // Unchecking promo here runs the listener's else branch, which shows the wallet mark
            // only if selectedPosition is still -1.
            adapter.onCardItemClick = { _, _ ->
                walletSelect.invisible()
                if (payPromoCheckBox.isChecked) payPromoCheckBox.isChecked = false
            }
            // Priority is promo code, then selected card, then wallet; a card payment sends the
            // card id with a null second field. The wallet path treats a missing user or wallet as
            // 0, so a balance of 1500 pays while 999.5 shows the insufficient-balance snackbar.
            payRequestButton.setOnSingleClickListener {
                if (payPromoCheckBox.isChecked) {
                    val result = form.validate()
                    if (result.success()) {
                        val promoCode = result["promoCode"]!!.asString()
                        paymentViewModel.makePromoCodePayment(PromoCodePayload(args.divinationId, promoCode))
                    }
                    form.start()
                } else {
                    adapter.getSelectedItem()?.run {
                        val payload = BindingPaymentPayload(id, null, args.divinationId)
                        paymentViewModel.makeBindingPayment(payload)
                    } ?: run {
                        // No card selected: pay from the wallet if it covers the price
                        if ((appPreferences.getUser()?.wallet?.balance ?: 0F) >= 1000)
                            paymentViewModel.makeWalletPayment(args.divinationId)
                        else CustomSnackBar(view).showSnackBar(getString(R.string.title_error), getString(R.string.error_description_insufficient_balance))
                    }
                }
            }
            // Re-enables the pay button so a rejected promo code can be retried.
            collectWhenStarted(paymentViewModel.showPromoCodeError) {
                CustomSnackBar(view).showSnackBar(getString(R.string.title_error), getString(R.string.error_description))
                payRequestButton.isEnabled = true
            }
        }
    }

    /**
     * Called from onViewCreated; the four loading flows all drive the same button, and
     * hideProgress always restores the confirm label, replacing the pay or promo label set by the
     * checkbox.
     */
    private fun initObservers() {
        collectWhenStarted(paymentViewModel.bindingCards) {
            adapter.submitList(it)
        }

        collectWhenStarted(paymentViewModel.showCardsLoading) { isLoading ->
            binding?.loadingLayout?.loadingView?.changeVisible(isLoading, true)
        }

        collectWhenStarted(paymentViewModel.showWalletPaymentLoading) { isLoading ->
            binding?.run {
                if (isLoading) payRequestButton.showProgress()
                else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }

        // On a failed wallet payment the error dialog appears and the button is enabled for
        // another attempt.
        collectWhenStarted(paymentViewModel.showWalletPaymentError) {
            binding?.run {
                DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
                payRequestButton.isEnabled = true
            }
        }

        collectWhenStarted(paymentViewModel.showPaymentContentLoading) { isLoading ->
            binding?.run {
                if (isLoading) payRequestButton.showProgress()
                else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }

        collectWhenStarted(paymentViewModel.showPaymentContentError) {
            binding?.run {
                DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
                payRequestButton.isEnabled = true
            }
        }

        collectWhenStarted(paymentViewModel.showPromoCodePaymentLoading) { isLoading ->
            binding?.run {
                if (isLoading) payRequestButton.showProgress()
                else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }

        collectWhenStarted(paymentViewModel.showPaymentUrlLoading) { isLoading ->
            binding?.run {
                if (isLoading) payRequestButton.showProgress()
                else payRequestButton.hideProgress(getString(R.string.confirm))
            }
        }

        // The redirect URL from attachCreditCard opens the web view with ATTACH_CARD; its outcome
        // comes back as "successfully_attached".
        collectWhenStarted(paymentViewModel.paymentUrl) { result ->
            findNavController().navigate(
                PayRequestFragmentDirections.actionToPaymentWebViewFragment(
                    PaymentIntent.ATTACH_CARD,
                    result.paymentRedirectUrl,
                    true
                )
            )
        }

        collectWhenStarted(paymentViewModel.showPaymentUrlError) {
            CustomSnackBar(requireView()).showSnackBar(getString(R.string.title_error), getString(R.string.error_description))
            binding?.payRequestButton?.isEnabled = true
        }

        // Subtracts the same 1000 that the wallet check compares against and saves the user, so a
        // stored 2500 becomes 1500 and the next check uses the new value.
        collectWhenStarted(paymentViewModel.walletPaymentSuccess) {
            // Keep the locally stored balance in sync with the charged price
            appPreferences.getUser()?.run {
                wallet.balance -= 1000F
                appPreferences.saveUser(this)
            }
            generatePaymentSuccessDialog()
        }

        // Skips a value equal to handledContent, so the replayed last value does not reopen the
        // web view. A redirectHtml that starts with the payments binding callback URL, compared
        // ignoring case, is checked by the view model directly; any other page opens the web view,
        // whose outcome returns as "successfully_paid".
        collectWhenStarted(paymentViewModel.paymentContent) { content ->
            content?.takeIf { it != handledContent }?.run {
                handledContent = this
                // A direct callback redirect needs no 3-D Secure page
                if (redirectHtml.startsWith(BuildConfig.API_PAYMENTS_URL + "payment/binding/callback", true)) {
                    paymentViewModel.checkBindingPaymentCallback(redirectHtml)
                } else {
                    findNavController().navigate(
                        PayRequestFragmentDirections.actionToPaymentWebViewFragment(
                            PaymentIntent.PAY_DIVINATION_VIA_ATTACHED_CARD,
                            redirectHtml,
                            true
                        )
                    )
                }
            }
        }

        collectWhenStarted(paymentViewModel.bindingPaymentSuccess) {
            generatePaymentSuccessDialog()
        }

        // A failed card payment shows the error dialog and re-enables the button.
        collectWhenStarted(paymentViewModel.showBindingPaymentError) {
            DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
            binding?.payRequestButton?.isEnabled = true
        }

        // Setting the checkbox first runs its listener, which shows the field and clears any card
        // selection, and only then is the code filled in.
        collectWhenStarted(paymentViewModel.devicePromoCode) { code ->
            code?.code?.run {
                binding?.run {
                    payPromoCheckBox.isChecked = true
                    payPromoInput.setText(code.code)
                }
            }
        }

        collectWhenStarted(paymentViewModel.promoCodePaymentSuccess) {
            generatePaymentSuccessDialog()
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; OK pops everything above the graph's
     * start destination, keeping that destination, so the user leaves the whole payment flow.
     */
    private fun generatePaymentSuccessDialog() {
        val dialogBinding = DialogPaymentSuccessBinding.inflate(layoutInflater)
        val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
        dialog.setCancelable(false)
        dialogBinding.okButton.setOnSingleClickListener {
            dialog.dismiss()
            hideKeyboard()
            findNavController().popBackStack(findNavController().graph.startDestinationId, false)
        }
        dialog.show()
    }

    /**
     * Observers are bound to the fragment's lifecycle and registered in onCreate, so results
     * delivered while the view is being rebuilt are still received.
     */
    private fun getNavResult() {
        getNavigationResult("successfully_attached")?.observe(this) { success ->
            if (success) paymentViewModel.loadBindingCards(false) else {
                DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
                binding?.payRequestButton?.isEnabled = true
            }
        }

        getNavigationResult("successfully_paid")?.observe(this) { success ->
            if (success) generatePaymentSuccessDialog() else {
                DialogUtil.generatePaymentErrorDialog(requireActivity(), layoutInflater).show()
                binding?.payRequestButton?.isEnabled = true
            }
        }
    }
}
