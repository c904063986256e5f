/*
 * Declares the user-side data calls, each a suspend function whose result comes wrapped in
 * UiState. Callers run them from a coroutine and check the state rather than a raw value. They
 * cover reference lists, the user's profile and password, and the notification device settings.
 * Only fetchCountries takes a filter text, which may be null.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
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

interface UsersRepository {
    suspend fun fetchLanguages(): UiState<List<Language>>

    suspend fun fetchCountries(text: String?): UiState<List<Country>>

    suspend fun fetchAbout(): UiState<List<Content>>

    suspend fun fetchHelpSteps(): UiState<List<HelpStep>>

    suspend fun fetchConditions(): UiState<List<Content>>

    suspend fun fetchUser(): UiState<User>

    /**
     * Success carries no payload, only the UiState itself.
     */
    suspend fun deactivateUser(): UiState<Unit>

    suspend fun updateUser(payload: UserPayload): UiState<User>

    suspend fun changePassword(payload: ChangePasswordPayload): UiState<User>

    suspend fun registerFirebaseDevice(payload: DevicePayload): UiState<FirebaseDevice>

    suspend fun changeDeviceSettings(payload: FirebaseSettingsPayload): UiState<FirebaseDevice>

    /**
     * Unlike getDevicePromoCode, this one takes the device id from the caller.
     */
    suspend fun getDeviceSettings(deviceId: String): UiState<FirebaseDevice>

    /**
     * The device id is read from preferences by the implementation.
     */
    suspend fun getDevicePromoCode(): UiState<PromoCode>
}
