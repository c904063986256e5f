/*
 * Shows a payment or card-binding page in a WebView and turns its callback URLs into a navigation
 * result for the screen below. Navigation arguments set the toolbar title and choose whether
 * paymentHtml is loaded as a URL or as inline HTML. The WebViewClient hands callback URLs to
 * PaymentViewModel instead of loading them. The view model's flows are collected to report success
 * or failure under one of two result keys and then pop this screen. The collectors are set up in
 * onViewCreated before any page is loaded.
 */
package am.nikita.fortunecup.ui.common

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.PaymentIntent
import am.nikita.fortunecup.databinding.FragmentPaymentWebViewBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setNavigationResult
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.creditcards.PaymentViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.afollestad.vvalidator.util.hide
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentFragment : BaseFragment<FragmentPaymentWebViewBinding, MainActivity>(){

    /**
     * Result keys: SUCCESSFULLY_ATTACHED is used only for ATTACH_CARD, and SUCCESSFULLY_PAID for
     * every other intent, including both attached-card flows.
     */
    companion object{
        const val SUCCESSFULLY_ATTACHED = "successfully_attached"
        const val SUCCESSFULLY_PAID = "successfully_paid"
    }

    /**
     * Supplies isAuthorized for the title, and intent and paymentHtml for what the WebView loads
     * and which result key is set.
     */
    private val args: PaymentFragmentArgs by navArgs()

    private val paymentViewModel by viewModel<PaymentViewModel>()

    /**
     * Read and written only when a card is attached, to credit the stored user's wallet.
     */
    private val appPreferences by inject<AppPreferences>()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentWebViewBinding =
        FragmentPaymentWebViewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()

        binding?.apply {
            if (args.isAuthorized)
                toolbarText.text = getString(R.string.payment)
            else
                toolbarText.text = getString(R.string.payment_unauth)
        }

        binding?.paymentWebPage?.apply {
            visibility = View.VISIBLE
            settings.javaScriptEnabled = true
            // Starts the page zoomed out to 30 percent, while overview mode and the wide viewport
            // fit wide payment forms to the screen.
            setInitialScale(30)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            webViewClient = object : WebViewClient(){
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {

                    // Payment and card-binding callbacks are handed to the view model instead of being loaded
                    if (request?.url.toString().startsWith(BuildConfig.API_PAYMENTS_URL + "payment/callback", true)) {
                        // Loading stops before the callback URL is handed to the view model, and
                        // true below keeps the WebView from loading it, so the callback page itself
                        // is never shown in the WebView.
                        view?.stopLoading()
                        paymentViewModel.checkPaymentCallback(request?.url.toString())
                    } else if (request?.url.toString().startsWith(BuildConfig.API_PAYMENTS_URL + "payment/binding/callback", true)){
                        view?.stopLoading()
                        paymentViewModel.checkBindingPaymentCallback(request?.url.toString())
                    } else
                        view?.loadUrl(request?.url.toString())

                    // Handled here in every branch: other links were loaded just above, once.
                    return true
                }
            }

            // For ATTACH_CARD and PAY_DIVINATION, paymentHtml holds a page address; for the
            // attached-card intents it holds an HTML document, loaded with no base URL. Other
            // intents load nothing.
            when(args.intent){
                PaymentIntent.ATTACH_CARD, PaymentIntent.PAY_DIVINATION -> this.loadUrl(args.paymentHtml)
                PaymentIntent.RECHARGE_BALANCE_VIA_ATTACHED_CARD, PaymentIntent.PAY_DIVINATION_VIA_ATTACHED_CARD ->
                    this.loadDataWithBaseURL(
                        null,
                        args.paymentHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
            }
        }

        // Going back this way sets no navigation result.
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    private fun initObservers(){
        // The pair emitted by the view model is passed on unchanged as the result value.
        collectWhenStarted(paymentViewModel.paymentSuccess) { pair ->
            binding?.paymentWebPage?.hide()
            if (args.intent == PaymentIntent.ATTACH_CARD) {

                // Attaching a card adds 10 to the stored wallet balance and saves the user. With
                // no stored user this is skipped, but the result is still set.
                appPreferences.getUser()?.apply {
                    wallet.balance += 10
                    appPreferences.saveUser(this)
                }

                setNavigationResult(SUCCESSFULLY_ATTACHED, pair)
            } else {
                setNavigationResult(SUCCESSFULLY_PAID, pair)
            }
            // The result is set before popping, so it is in place when the previous screen
            // resumes.
            findNavController().popBackStack()
        }

        collectWhenStarted(paymentViewModel.showPaymentLoading) {
            binding?.bindPaymentLoader?.loadingView?.changeVisible(it, true)
        }

        // The emitted value is ignored: any error is reported as false under the key for the
        // current intent.
        collectWhenStarted(paymentViewModel.showPaymentError) {
            binding?.paymentWebPage?.hide()
            if (args.intent == PaymentIntent.ATTACH_CARD)
                setNavigationResult(SUCCESSFULLY_ATTACHED, false)
            else
                setNavigationResult(SUCCESSFULLY_PAID, false)
            findNavController().popBackStack()
        }

        // The attached-card intents end on the binding callback; its outcome goes back as a paid
        // result to the screen that opened the web view.
        collectWhenStarted(paymentViewModel.bindingPaymentSuccess) {
            setNavigationResult(SUCCESSFULLY_PAID, it)
            findNavController().popBackStack()
        }

        // Unlike the payment error path, the WebView is not hidden here before the screen is
        // popped.
        collectWhenStarted(paymentViewModel.showBindingPaymentError) {
            setNavigationResult(SUCCESSFULLY_PAID, false)
            findNavController().popBackStack()
        }
    }

}
