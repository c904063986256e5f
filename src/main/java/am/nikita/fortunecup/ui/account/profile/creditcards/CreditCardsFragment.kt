/*
 * Shows the user's saved payment cards, lets them delete one after a confirmation dialog, and
 * starts attaching a new card. Cards are requested in onCreate, and the view model's flows,
 * collected from onViewCreated, drive the list, the empty state, two loading indicators and the
 * error snackbars and dialogs. Attaching runs from the add button to attachCreditCard, then
 * through the paymentUrl flow to a payment web view opened with ATTACH_CARD. That screen's boolean
 * result under "successfully_attached" either reloads the cards or shows a payment error dialog.
 */
package am.nikita.fortunecup.ui.account.profile.creditcards

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.PaymentIntent
import am.nikita.fortunecup.databinding.DialogCommonBinding
import am.nikita.fortunecup.databinding.DialogPaymentErrorBinding
import am.nikita.fortunecup.databinding.FragmentCreditCardsBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.gone
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.extentions.visible
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.adapter.SingleCreditCardAdapter
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCardsFragment : BaseFragment<FragmentCreditCardsBinding, MainActivity>() {
    private val paymentViewModel: PaymentViewModel by viewModel()
    /**
     * Built once per fragment instance, so the same adapter is attached again to each new view's
     * recycler.
     */
    private val adapter by lazy { SingleCreditCardAdapter(false) }

    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreditCardsBinding {
        return FragmentCreditCardsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the load is requested once per fragment instance rather than each
        // time the view is rebuilt.
        paymentViewModel.loadBindingCards(false)
        // Registered here with the fragment as lifecycle owner, so the result observer is added
        // only once even when the view is recreated.
        getNavResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flow collectors are set up before the click listeners below.
        initObserver()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }

            creditCardRecycler.adapter = adapter

            addCard.setOnSingleClickListener {
                paymentViewModel.attachCreditCard()
            }

            // The second callback argument is ignored. Each click inflates a fresh confirmation
            // dialog: cancel only dismisses it, while OK requests removal of that card's id and
            // then dismisses it.
            adapter.onCardItemClick = { cardModel, _ ->
                val dialogBinding = DialogCommonBinding.inflate(layoutInflater)
                val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
                dialogBinding.apply {
                    this.title.text = getString(R.string.attention)
                    this.message.text = getString(R.string.are_you_sure)
                    this.cancelButton.setOnSingleClickListener {
                        dialog.dismiss()
                    }
                    this.okButton.setOnSingleClickListener {
                        paymentViewModel.removeCard(cardModel.id)
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }

            // Delete and bind failures show the same generic title and description, so the
            // snackbar does not tell them apart.
            collectWhenStarted(paymentViewModel.showDeleteError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }

            collectWhenStarted(paymentViewModel.showBindCardError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    private fun initObserver() {
        // Each emitted value navigates to the payment web view with the attach intent, its
        // redirect url and a true flag.
        collectWhenStarted(paymentViewModel.paymentUrl) { url ->
            findNavController().navigate(
                CreditCardsFragmentDirections.actionToPaymentWebViewFragment(
                    PaymentIntent.ATTACH_CARD,
                    url.paymentRedirectUrl,
                    true
                )
            )
        }

        // Each emitted boolean sets the visibility of the full-screen loading view.
        collectWhenStarted(paymentViewModel.showCardsLoading) { state ->
            binding?.apply {
                loadingLayout.loadingView.changeVisible(state, true)
            }
        }

        // This is the same error dialog that a failed attach result opens in getNavResult.
        collectWhenStarted(paymentViewModel.showPaymentUrlError) {
            val dialogBinding = DialogPaymentErrorBinding.inflate(layoutInflater)
            val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
            dialogBinding.apply {
                okButton.setOnSingleClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        // Both branches submit the list; they differ only in which of the title and the empty
        // layout is visible.
        collectWhenStarted(paymentViewModel.bindingCards) { cards ->
            binding?.apply {
                // An empty list hides the title and shows the empty layout; a non-empty one hides
                // that layout. Either replaces the adapter contents, so a deleted last card goes.
                if (cards.isEmpty()) {
                    setEmptyView()
                    adapter.submitList(cards)
                } else {
                    informationTitle.show()
                    emptyLayout.root.hide()
                    adapter.submitList(cards)
                }
            }
        }

        // True puts a spinner on the add button. Any other value removes it and restores the
        // attach_card label.
        collectWhenStarted(paymentViewModel.showPaymentUrlLoading) {state ->
            when(state) {
                true -> binding?.apply {
                    addCard.showProgress()
                }

                else -> {
                    binding?.apply {
                        addCard.hideProgress(getString(R.string.attach_card))
                    }
                }
            }
        }
    }

    private fun getNavResult() {
        // If getNavigationResult returns null, nothing is observed. Otherwise true reloads the
        // cards with the same argument used in onCreate, and false shows the payment error dialog.
        getNavigationResult("successfully_attached")?.observe(this) { state ->
            if (state) {
                paymentViewModel.loadBindingCards(false)
            } else {
                val dialogBinding = DialogPaymentErrorBinding.inflate(layoutInflater)
                val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
                dialogBinding.apply {
                    okButton.setOnSingleClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * The inverse of the non-empty branch: it hides the title and sets the empty layout's text and
     * image each time before showing it.
     */
    private fun setEmptyView() {
        binding?.apply {
            informationTitle.gone()
            emptyLayout.apply {
                emptyTitle.setText(R.string.empty_card)
                emptyImage.setImageResource(R.drawable.ic_empty_card)
                root.visible()
            }
        }
    }
}
