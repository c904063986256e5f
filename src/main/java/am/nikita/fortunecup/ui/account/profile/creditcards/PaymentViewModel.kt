/*
 * Runs the app's payment actions for a screen: fetching a payment URL, listing and deleting saved
 * cards, paying with a saved card, a wallet or a promo code, and checking payment callbacks. Each
 * public method follows the same path: set a loading flag, call the repository on Dispatchers.IO
 * inside viewModelScope, clear the flag, then publish the UiState outcome. Lasting data such as
 * loading flags, the card list, the payment content and the device promo code sits in StateFlows.
 * One-shot results and errors go through conflated Channels exposed with receiveAsFlow. Calls may
 * be made in any order, and each one runs in its own coroutine.
 */
package am.nikita.fortunecup.ui.account.profile.creditcards

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.PromoCode
import am.nikita.fortunecup.data.remote.model.payment.CreditCard
import am.nikita.fortunecup.data.remote.model.payment.PaymentUrl
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.data.remote.payload.DivinationIdPayload
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload
import am.nikita.fortunecup.data.repository.PaymentRepository
import am.nikita.fortunecup.data.repository.UsersRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentViewModel(
    private val repository: PaymentRepository,
    private val userRepository: UsersRepository
) : ViewModel() {

    /**
     * Shared by attachCreditCard and payForDivination, so a collector cannot tell which of the two
     * produced a given URL or error. A CONFLATED channel's send never suspends; with no collector,
     * only the latest unread value is kept. receiveAsFlow hands each value to a single collector,
     * once.
     */
    private val _showPaymentUrlLoading = MutableStateFlow(false)
    val showPaymentUrlLoading = _showPaymentUrlLoading.asStateFlow()
    private val _paymentUrl = Channel<PaymentUrl>(capacity = Channel.CONFLATED)
    val paymentUrl = _paymentUrl.receiveAsFlow()
    private val _showPaymentUrlError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showPaymentUrlError = _showPaymentUrlError.receiveAsFlow()

    /**
     * The loading flag is one Boolean per group, so if two loads overlap, whichever finishes first
     * clears it while the other is still running.
     */
    private val _showCardsLoading = MutableStateFlow(false)
    val showCardsLoading = _showCardsLoading.asStateFlow()
    /**
     * Starts as an empty list and is replaced as a whole by loadBindingCards or removeCard; a
     * failed load leaves the previous list in place.
     */
    private val _bindingCards = MutableStateFlow<List<CreditCard>>(listOf())
    val bindingCards = _bindingCards.asStateFlow()
    private val _showBindCardError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showBindCardError = _showBindCardError.receiveAsFlow()

    private val _showDeleteError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showDeleteError = _showDeleteError.receiveAsFlow()

    /**
     * Stays null until makeBindingPayment first succeeds, and later successes overwrite it.
     */
    private val _showPaymentContentLoading = MutableStateFlow(false)
    val showPaymentContentLoading = _showPaymentContentLoading.asStateFlow()
    private val _paymentContent = MutableStateFlow<SecurePaymentHtml?>(null)
    val paymentContent = _paymentContent.asStateFlow()
    private val _showPaymentContentError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showPaymentContentError = _showPaymentContentError.receiveAsFlow()

    private val _showPaymentLoading = MutableStateFlow(false)
    val showPaymentLoading = _showPaymentLoading.asStateFlow()
    /**
     * Callback checks only ever send true; the data in the success result is not passed on.
     */
    private val _paymentSuccess = Channel<Boolean>(capacity = Channel.CONFLATED)
    val paymentSuccess = _paymentSuccess.receiveAsFlow()
    private val _showPaymentError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showPaymentError = _showPaymentError.receiveAsFlow()

    private val _showBindingPaymentLoading = MutableStateFlow(false)
    val showBindingPaymentLoading = _showBindingPaymentLoading.asStateFlow()
    private val _bindingPaymentSuccess = Channel<Boolean>(capacity = Channel.CONFLATED)
    val bindingPaymentSuccess = _bindingPaymentSuccess.receiveAsFlow()
    private val _showBindingPaymentError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showBindingPaymentError = _showBindingPaymentError.receiveAsFlow()

    private val _showWalletPaymentLoading = MutableStateFlow(false)
    val showWalletPaymentLoading = _showWalletPaymentLoading.asStateFlow()
    private val _walletPaymentSuccess = Channel<Boolean>(capacity = Channel.CONFLATED)
    val walletPaymentSuccess = _walletPaymentSuccess.receiveAsFlow()
    private val _showWalletPaymentError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showWalletPaymentError = _showWalletPaymentError.receiveAsFlow()

    private val _showPromoCodePaymentLoading = MutableStateFlow(false)
    val showPromoCodePaymentLoading = _showPromoCodePaymentLoading.asStateFlow()
    private val _promoCodePaymentSuccess = Channel<Unit>(capacity = Channel.CONFLATED)
    val promoCodePaymentSuccess = _promoCodePaymentSuccess.receiveAsFlow()
    private val _showPromoCodeError = Channel<ErrorResponse>(capacity = Channel.CONFLATED)
    val showPromoCodeError = _showPromoCodeError.receiveAsFlow()

    /**
     * Stays null until loadDevicePromoCode succeeds.
     */
    private val _devicePromoCode = MutableStateFlow<PromoCode?>(null)
    val devicePromoCode = _devicePromoCode.asStateFlow()

    /**
     * Calls registerPaymentOrder with no payload; payForDivination uses the same loading flag and
     * output channels.
     */
    fun attachCreditCard() {
        _showPaymentUrlLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.registerPaymentOrder()
            }
            // The flag is cleared before the result is sent, so the UI drops the spinner even if
            // the channel still holds an older unread value.
            _showPaymentUrlLoading.value = false
            when (result) {
                is UiState.Success -> _paymentUrl.send(result.data)
                is UiState.Error -> _showPaymentUrlError.send(result.error)
            }
        }
    }

    /**
     * Differs from attachCreditCard only in wrapping divinationId in a DivinationIdPayload for
     * registerPaymentOrder.
     */
    fun payForDivination(divinationId: String) {
        _showPaymentUrlLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.registerPaymentOrder(DivinationIdPayload(divinationId))
            }
            _showPaymentUrlLoading.value = false
            when (result) {
                is UiState.Success -> _paymentUrl.send(result.data)
                is UiState.Error -> _showPaymentUrlError.send(result.error)
            }
        }
    }

    /**
     * With isSwipe true, showCardsLoading is not touched before or after the request, so a refresh
     * leaves the flag as it was.
     */
    fun loadBindingCards(isSwipe: Boolean = false) {
        if (!isSwipe) _showCardsLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.getCreditCards()
            }
            if (!isSwipe) _showCardsLoading.value = false
            when (result) {
                is UiState.Success -> _bindingCards.value = result.data
                is UiState.Error -> _showBindCardError.send(result.error)
            }
        }
    }

    /**
     * On success the deleted id is filtered out of the list as it stands then, locally instead of
     * reloading from the server, so overlapping deletes and reloads are not undone.
     */
    fun removeCard(cardId: String) {
        // Sets no loading flag, so the UI gets no progress signal while a delete is in flight.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.deleteCreditCard(cardId)
            }
            when (result) {
                is UiState.Success -> _bindingCards.value = bindingCards.value.filter { cardId != it.id }
                is UiState.Error -> _showDeleteError.send(result.error)
            }
        }
    }

    /**
     * A success stores the returned SecurePaymentHtml in paymentContent, where late collectors
     * still see it; an error goes once through its channel.
     */
    fun makeBindingPayment(payload: BindingPaymentPayload) {
        _showPaymentContentLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.makeBindingPaymentOrder(payload)
            }
            _showPaymentContentLoading.value = false
            when (result) {
                is UiState.Success -> _paymentContent.value = result.data
                is UiState.Error -> _showPaymentContentError.send(result.error)
            }
        }
    }

    /**
     * The callbackUrl is passed to the repository unchanged; success and failure go to separate
     * channels, so a collector must watch both.
     */
    fun checkPaymentCallback(callbackUrl: String) {
        _showPaymentLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.checkPaymentCallback(callbackUrl)
            }
            _showPaymentLoading.value = false
            when (result) {
                is UiState.Success -> _paymentSuccess.send(true)
                is UiState.Error -> _showPaymentError.send(result.error)
            }
        }
    }

    /**
     * Same as checkPaymentCallback but through checkBindingPaymentCallback, with its own flag and
     * channels, so the two checks can run side by side without sharing state.
     */
    fun checkBindingPaymentCallback(callbackUrl: String) {
        _showBindingPaymentLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.checkBindingPaymentCallback(callbackUrl)
            }
            _showBindingPaymentLoading.value = false
            when (result) {
                is UiState.Success -> _bindingPaymentSuccess.send(true)
                is UiState.Error -> _showBindingPaymentError.send(result.error)
            }
        }
    }

    /**
     * Only divinationId is sent; success publishes true on walletPaymentSuccess and errors go to
     * showWalletPaymentError.
     */
    fun makeWalletPayment(divinationId: String) {
        _showWalletPaymentLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.makeWalletPayment(divinationId)
            }
            _showWalletPaymentLoading.value = false
            when (result) {
                is UiState.Success -> _walletPaymentSuccess.send(true)
                is UiState.Error -> _showWalletPaymentError.send(result.error)
            }
        }
    }

    /**
     * Success is signalled with Unit rather than true, since the result's data is not used.
     */
    fun makePromoCodePayment(payload: PromoCodePayload) {
        _showPromoCodePaymentLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.makePromoCodePayment(payload)
            }
            _showPromoCodePaymentLoading.value = false
            when (result) {
                is UiState.Success -> _promoCodePaymentSuccess.send(Unit)
                is UiState.Error -> _showPromoCodeError.send(result.error)
            }
        }
    }

    // Errors are ignored here; only a successful result updates the promo code.
    fun loadDevicePromoCode() {
        viewModelScope.launch {
            // The when covers the result directly, and its else branch drops every non-Success
            // state.
            when (val result = withContext(Dispatchers.IO) {
                userRepository.getDevicePromoCode()
            }) {
                is UiState.Success -> _devicePromoCode.value = result.data
                else -> {}
            }
        }
    }
}
