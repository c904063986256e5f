/*
 * Adapts the user API to the repository interface by passing each request to the matching
 * UserApiService call inside safeApiCall or safeApiCallNoContent, so every method returns a
 * UiState and never exposes the raw API result. Each method makes exactly one service call and
 * holds no state between calls. The preferences object is read in only one place: it supplies the
 * stored device id for the promo-code request.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.UserApiService
import am.nikita.fortunecup.data.remote.model.Content
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.FirebaseDevice
import am.nikita.fortunecup.data.remote.model.HelpStep
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.PromoCode
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.ChangePasswordPayload
import am.nikita.fortunecup.data.remote.payload.DevicePayload
import am.nikita.fortunecup.data.remote.payload.FirebaseSettingsPayload
import am.nikita.fortunecup.data.remote.payload.UserPayload
import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.safeApiCallNoContent

/**
 * Both dependencies come in through the constructor, so the caller decides which service and
 * preferences instance are used.
 */
class UsersRepositoryImpl(private val userApiService: UserApiService,
                          private val preferences: AppPreferences) : UsersRepository {

    override suspend fun fetchLanguages(): UiState<List<Language>> {
        return safeApiCall { userApiService.fetchLanguages() }
    }

    override suspend fun fetchCountries(text: String?): UiState<List<Country>> {
        return safeApiCall { userApiService.fetchCountries(text) }
    }

    override suspend fun fetchAbout(): UiState<List<Content>> {
        return safeApiCall { userApiService.fetchAbout() }
    }

    override suspend fun fetchHelpSteps(): UiState<List<HelpStep>> {
        return safeApiCall { userApiService.fetchHelpSteps() }
    }

    override suspend fun fetchConditions(): UiState<List<Content>> {
        return safeApiCall { userApiService.fetchConditions() }
    }

    override suspend fun fetchUser(): UiState<User> {
        return safeApiCall { userApiService.fetchUser() }
    }

    /**
     * Uses safeApiCallNoContent instead of safeApiCall because the result type is UiState<Unit>,
     * with no user body to return.
     */
    override suspend fun deactivateUser(): UiState<Unit> {
        return safeApiCallNoContent { userApiService.deactivateUser() }
    }

    override suspend fun updateUser(payload: UserPayload): UiState<User> {
        return safeApiCall { userApiService.updateUser(payload) }
    }

    /**
     * The repository name and the service method name differ, but the call is the same one-to-one
     * pass-through, and it yields the updated User.
     */
    override suspend fun changePassword(payload: ChangePasswordPayload): UiState<User> {
        return safeApiCall { userApiService.updateUserPassword(payload) }
    }

    /**
     * Unlike changeDeviceSettings, which sends its payload object as is, this method splits
     * DevicePayload into five separate arguments. Their order must match the parameter order of
     * registerDevice.
     */
    override suspend fun registerFirebaseDevice(payload: DevicePayload): UiState<FirebaseDevice> {
        return safeApiCall {
            userApiService.registerDevice(payload.deviceId,
                    payload.firebaseToken,
                    payload.devicePlatform,
                    payload.isNotificationEnableFromSystem,
                    payload.isNotificationEnableFromTeller)
        }
    }

    override suspend fun changeDeviceSettings(payload: FirebaseSettingsPayload): UiState<FirebaseDevice> {
        return safeApiCall { userApiService.changeDeviceSettings(payload) }
    }

    override suspend fun getDeviceSettings(deviceId: String): UiState<FirebaseDevice> {
        return safeApiCall { userApiService.getDeviceSettings(deviceId) }
    }

    override suspend fun getDevicePromoCode(): UiState<PromoCode> {
        // The caller passes no device id here. The value is read from preferences each time the
        // method is called, so whatever id was stored last is the one sent.
        return safeApiCall { userApiService.getDevicePromoCode(preferences.deviceId) }
    }
}
