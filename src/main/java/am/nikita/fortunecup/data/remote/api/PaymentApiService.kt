/*
 * Declares the payment calls: listing and deleting bound cards, registering a payment, paying by
 * promo code, wallet or bound card, and checking callback URLs. Registering returns a PaymentUrl
 * and a bound-card payment returns SecurePaymentHtml, both wrapped in ResponseModel. Promo,
 * wallet, delete and callback calls return a bare Response<Unit>, so success is read from the HTTP
 * status.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.ResponseModel
import am.nikita.fortunecup.data.remote.model.payment.CreditCard
import am.nikita.fortunecup.data.remote.model.payment.PaymentUrl
import am.nikita.fortunecup.data.remote.model.payment.SecurePaymentHtml
import am.nikita.fortunecup.data.remote.payload.BindingPaymentPayload
import am.nikita.fortunecup.data.remote.payload.DivinationIdPayload
import am.nikita.fortunecup.data.remote.payload.PromoCodePayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface PaymentApiService {

  @GET("payment/credit-cards")
  suspend fun getBoundCreditCards(): ResponseModel<List<CreditCard>>

  /**
   * The DivinationIdPayload is serialized as the request body. A null firebaseId is dropped from
   * the query.
   */
  @POST("payment/register")
  suspend fun registerPayment(
    @Body payload: DivinationIdPayload,
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<PaymentUrl>

  @PUT("payment/promo-code/pay")
  suspend fun makePromoCodePayment(@Body payload: PromoCodePayload): Response<Unit>

  /**
   * The result is SecurePaymentHtml rather than a URL, unlike registerPayment.
   */
  @POST("payment/credit-cards/binding-payment")
  suspend fun makeBindingPayment(@Body bindingPayload: BindingPaymentPayload): ResponseModel<SecurePaymentHtml>

  @PUT("payment/wallet/pay")
  suspend fun makeWalletPayment(@Body payload: DivinationIdPayload): Response<Unit>

  @DELETE("payment/credit-cards/{id}")
  suspend fun deleteCreditCard(@Path("id") creditCardId: String): Response<Unit>

  /**
   * Sends a plain GET to the callback URL exactly as given; an absolute value overrides the base
   * URL.
   */
  @GET
  suspend fun checkPaymentCallback(@Url callbackUrl: String): Response<Unit>

  /**
   * Identical in shape to checkPaymentCallback; only the method name differs.
   */
  @GET
  suspend fun checkBindingPaymentCallback(@Url callbackUrl: String): Response<Unit>
}
