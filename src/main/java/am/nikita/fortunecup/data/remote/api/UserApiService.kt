/*
 * Declares the account, device and content calls under versioned paths. These cover country and
 * language lists, registration with code confirmation and activation, and password recovery. They
 * also cover profile reads and edits, Firebase device registration and settings, device promo
 * codes, help and about content, and deactivation. Most requests send payload objects through the
 * converter, but registerDevice posts form fields. Calls that yield data return ResponseModel,
 * while forgotPassword, resendActivation and deactivateUser return a bare Response<Unit>.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.Content
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.FirebaseDevice
import am.nikita.fortunecup.data.remote.model.HelpStep
import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.PromoCode
import am.nikita.fortunecup.data.remote.model.ResponseModel
import am.nikita.fortunecup.data.remote.model.Valid
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.ChangePasswordPayload
import am.nikita.fortunecup.data.remote.payload.FirebaseSettingsPayload
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.remote.payload.ResetPasswordPayload
import am.nikita.fortunecup.data.remote.payload.UserPayload
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApiService {

  /**
   * A null text leaves the query out of the URL.
   */
  @GET("api/v1/countries")
  suspend fun fetchCountries(@Query("text") text: String? = null): ResponseModel<List<Country>>

  @GET("api/v1/languages")
  suspend fun fetchLanguages(): ResponseModel<List<Language>>

  @POST("api/v1/users")
  suspend fun register(@Body payload: RegisterPayload): ResponseModel<User>

  /**
   * confirmCode and activation take the same VerificationPayload. The first answers with Valid and
   * the second with a JwtToken.
   */
  @POST("api/v1/users/confirm-code")
  suspend fun confirmCode(@Body payload: VerificationPayload): ResponseModel<Valid>

  @POST("api/v1/users/activation")
  suspend fun activation(@Body payload: VerificationPayload): ResponseModel<JwtToken>

  /**
   * Both username-only calls return Response<Unit>, so success is read from the HTTP status code
   * alone.
   */
  @POST("api/v1/users/forgot-password")
  suspend fun forgotPassword(@Body payload: UsernamePayload): Response<Unit>

  @POST("api/v1/users/resend-activation")
  suspend fun resendActivation(@Body payload: UsernamePayload): Response<Unit>

  /**
   * Like activation, this returns a JwtToken instead of a bare status.
   */
  @POST("api/v1/users/reset-password")
  suspend fun resetPassword(@Body payload: ResetPasswordPayload): ResponseModel<JwtToken>

  /**
   * Settings are written by POST with a payload and read by the GET below, keyed on the firebaseId
   * query. Both return FirebaseDevice.
   */
  @POST("api/v1/users/fcm-device/settings")
  suspend fun changeDeviceSettings(@Body payload: FirebaseSettingsPayload): ResponseModel<FirebaseDevice>

  @GET("api/v1/users/fcm-device/settings")
  suspend fun getDeviceSettings(@Query("firebaseId") deviceId: String): ResponseModel<FirebaseDevice>

  @GET("api/v1/users/current")
  suspend fun fetchUser(): ResponseModel<User>

  /**
   * Profile edits use PATCH with UserPayload, and the password goes through the separate PUT
   * below. Both return a User.
   */
  @PATCH("api/v1/users/current")
  suspend fun updateUser(@Body payload: UserPayload): ResponseModel<User>

  @PUT("api/v1/users/current/password")
  suspend fun updateUserPassword(@Body payload: ChangePasswordPayload): ResponseModel<User>

  /**
   * Only this call and registerDevice use the v2 prefix. Here deviceId fills the path rather than
   * a field.
   */
  @GET("api/v2/users/promo-code/{deviceId}")
  suspend fun getDevicePromoCode(@Path("deviceId") deviceId: String): ResponseModel<PromoCode>

  @GET("api/v1/information/about-us")
  suspend fun fetchAbout(): ResponseModel<List<Content>>

  @GET("api/v1/information/help/conditions")
  suspend fun fetchConditions(): ResponseModel<List<Content>>

  @GET("api/v1/information/help/steps")
  suspend fun fetchHelpSteps(): ResponseModel<List<HelpStep>>

  /**
   * The call is form-encoded. devicePlatform defaults to "Android" and both notification flags
   * default to true, so a call with only deviceId and firebaseToken still sends all five fields.
   */
  @POST("api/v2/users/fcm-device")
  @FormUrlEncoded
  suspend fun registerDevice(
    @Field("deviceId") deviceId: String,
    @Field("firebaseToken") firebaseToken: String,
    @Field("devicePlatform") devicePlatform: String = "Android",
    @Field("isNotificationEnableFromSystem") isNotificationEnableFromSystem: Boolean = true,
    @Field("isNotificationEnableFromTeller") isNotificationEnableFromTeller: Boolean = true,
  ): ResponseModel<FirebaseDevice>

  /**
   * Returns only the HTTP status, with no body model.
   */
  @DELETE("api/v1/users/current/deactivate")
  suspend fun deactivateUser(): Response<Unit>
}
