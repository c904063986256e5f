/*
 * Declares the authentication operations of the data layer: password sign-in, account registration
 * and activation, and a forgot-password sequence of requesting a code, checking it and setting a
 * new password. Every call suspends and returns a UiState rather than a raw response.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.model.Valid
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.remote.payload.ResetPasswordPayload
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload

interface AuthRepository {
    suspend fun token(username: String, password: String): UiState<JwtToken>
    /**
     * Unlike token, activation and resetPassword, registration yields a User, not a JwtToken.
     */
    suspend fun register(payload: RegisterPayload): UiState<User>
    suspend fun resendActivation(payload: UsernamePayload): UiState<Unit>
    suspend fun activation(payload: VerificationPayload): UiState<JwtToken>
    suspend fun forgotPassword(payload: UsernamePayload): UiState<Unit>
    suspend fun confirmForgotCode(payload: VerificationPayload): UiState<Valid>
    suspend fun resetPassword(payload: ResetPasswordPayload): UiState<JwtToken>
}
