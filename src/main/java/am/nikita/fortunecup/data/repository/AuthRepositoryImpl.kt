/*
 * Implements AuthRepository as a thin pass-through, where each method makes one call on an API
 * service and a shared wrapper turns the outcome into a UiState. Only sign-in goes through
 * authApiService, while registration, activation and the password-reset steps all use
 * userApiService. No state is kept between calls, so the caller must carry any username or code
 * from one step to the next.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.safeApiCallNoContent
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.api.AuthApiService
import am.nikita.fortunecup.data.remote.api.UserApiService
import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.model.Valid
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.remote.payload.ResetPasswordPayload
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload

class AuthRepositoryImpl(
    private val authApiService: AuthApiService,
    private val userApiService: UserApiService
) : AuthRepository {

    /**
     * Username and password arrive as separate arguments rather than a payload object, unlike
     * every other method here.
     */
    override suspend fun token(username: String, password: String): UiState<JwtToken> {
        return safeApiCall {
            authApiService.token(username, password)
        }
    }

    override suspend fun register(payload: RegisterPayload): UiState<User> {
        return safeApiCall {
            userApiService.register(payload)
        }
    }

    override suspend fun resendActivation(payload: UsernamePayload): UiState<Unit> {
        // The no-content wrapper yields UiState<Unit> to match this method's result, and
        // forgotPassword below does the same.
        return safeApiCallNoContent {
            userApiService.resendActivation(payload)
        }
    }

    override suspend fun activation(payload: VerificationPayload): UiState<JwtToken> {
        return safeApiCall {
            userApiService.activation(payload)
        }
    }

    override suspend fun forgotPassword(payload: UsernamePayload): UiState<Unit> {
        return safeApiCallNoContent {
            userApiService.forgotPassword(payload)
        }
    }

    override suspend fun confirmForgotCode(payload: VerificationPayload): UiState<Valid> {
        // The service method behind this step is named confirmCode, and its result is a Valid.
        return safeApiCall {
            userApiService.confirmCode(payload)
        }
    }

    override suspend fun resetPassword(payload: ResetPasswordPayload): UiState<JwtToken> {
        return safeApiCall {
            userApiService.resetPassword(payload)
        }
    }

}
