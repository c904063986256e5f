/*
 * Declares the Retrofit calls that obtain JWT tokens. Both post form-encoded fields and return the
 * token wrapped in ResponseModel. One exchanges a refresh token and the other a username and
 * password, and each defaults grantType to its own value.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.model.ResponseModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApiService {

  /**
   * Called by AuthRequestInterceptor inside runBlocking, off the main thread.
   */
  @POST("jwt/refresh-token")
  @FormUrlEncoded
  suspend fun refreshToken(
    @Field("refresh_token") refreshToken: String,
    @Field("grantType") grantType: String = "refresh_token",
  ): ResponseModel<JwtToken>

  /**
   * Callers may leave out grantType; the default "password" is still sent as a form field.
   */
  @POST("jwt/token")
  @FormUrlEncoded
  suspend fun token(
    @Field("username") username: String,
    @Field("password") password: String,
    @Field("grantType") grantType: String = "password",
  ): ResponseModel<JwtToken>
}
