/*
 * Declares payment operations around a divination: registering an order that yields a payment URL,
 * paying from the wallet, by bound card or by promo code, listing and deleting saved cards, and
 * checking callback URLs after a payment.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.payment.CreditCard
import am.nikita.fortunecup.data.remote.model.payment.PaymentUrl
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.data.remote.payload.DivinationIdPayload
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload

interface PaymentRepository {
    /**
     * Without an argument, a default-constructed DivinationIdPayload is sent.
     */
    suspend fun registerPaymentOrder(
        payload: DivinationIdPayload = DivinationIdPayload()
    ): UiState<PaymentUrl>

    suspend fun makeWalletPayment(divinationId: String): UiState<Unit>

    /**
     * Unlike the other payments, this returns secure-payment HTML rather than Unit.
     */
    suspend fun makeBindingPaymentOrder(
        payload: BindingPaymentPayload
    ): UiState<SecurePaymentHtml>

    suspend fun makePromoCodePayment(payload: PromoCodePayload): UiState<Unit>

    suspend fun getCreditCards(): UiState<List<CreditCard>>

    suspend fun deleteCreditCard(id: String): UiState<Unit>

    suspend fun checkPaymentCallback(callbackUrl: String): UiState<Unit>

    suspend fun checkBindingPaymentCallback(callbackUrl: String): UiState<Unit>
}
