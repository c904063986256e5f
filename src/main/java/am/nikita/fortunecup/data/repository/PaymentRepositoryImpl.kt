/*
 * Implements PaymentRepository by passing each payment operation to PaymentApiService inside
 * safeApiCall or safeApiCallNoContent, so callers get a UiState rather than a raw service
 * response. Calls that return data (the order URL, bound cards, secure-payment HTML) use
 * safeApiCall. The rest use safeApiCallNoContent and yield UiState<Unit>. Only order registration
 * reads AppPreferences, and it checks the login flag at call time.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.safeApiCallNoContent
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.PaymentApiService
import am.nikita.fortunecup.data.remote.model.payment.CreditCard
import am.nikita.fortunecup.data.remote.model.payment.PaymentUrl
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.data.remote.payload.DivinationIdPayload
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload

class PaymentRepositoryImpl(
    private val paymentApiService: PaymentApiService,
    private val appPreferences: AppPreferences
) : PaymentRepository {

    /**
     * The login flag is read on every call, so a login or logout between calls changes which
     * registerPayment overload is used.
     */
    override suspend fun registerPaymentOrder(payload: DivinationIdPayload): UiState<PaymentUrl> =
        safeApiCall {
            // Users who are not logged in are identified by the device id
            if (appPreferences.isUserLogged) paymentApiService.registerPayment(payload)
            else paymentApiService.registerPayment(payload, appPreferences.deviceId)
        }

    override suspend fun getCreditCards(): UiState<List<CreditCard>> =
        safeApiCall { paymentApiService.getBoundCreditCards() }

    override suspend fun deleteCreditCard(id: String): UiState<Unit> =
        safeApiCallNoContent {
            paymentApiService.deleteCreditCard(id)
        }

    override suspend fun makeBindingPaymentOrder(payload: BindingPaymentPayload): UiState<SecurePaymentHtml> =
        safeApiCall { paymentApiService.makeBindingPayment(payload) }

    /**
     * The callback URL is passed on unchanged; this method and checkBindingPaymentCallback differ
     * only in which service endpoint they call.
     */
    override suspend fun checkPaymentCallback(callbackUrl: String): UiState<Unit> =
        safeApiCallNoContent { paymentApiService.checkPaymentCallback(callbackUrl) }

    override suspend fun checkBindingPaymentCallback(callbackUrl: String): UiState<Unit> =
        safeApiCallNoContent { paymentApiService.checkBindingPaymentCallback(callbackUrl) }

    /**
     * Unlike the other methods here, this one builds its DivinationIdPayload from a bare id
     * instead of taking a ready payload.
     */
    override suspend fun makeWalletPayment(divinationId: String): UiState<Unit> =
        safeApiCallNoContent { paymentApiService.makeWalletPayment(DivinationIdPayload(divinationId)) }

    override suspend fun makePromoCodePayment(payload: PromoCodePayload): UiState<Unit> =
        safeApiCallNoContent { paymentApiService.makePromoCodePayment(payload) }
}
