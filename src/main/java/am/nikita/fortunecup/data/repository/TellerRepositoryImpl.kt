/*
 * Routes teller requests to TellersApiService, wrapping each call in safeApiCall so every result
 * comes back as a UiState. getDivinationById and rateTeller read AppPreferences.isUserLogged on
 * each request and add the stored deviceId only when no user is logged in. addDivination turns
 * local image paths and nullable form fields into multipart parts before sending.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.TellersApiService
import am.nikita.fortunecup.data.remote.model.Divination
import am.nikita.fortunecup.data.remote.model.DivinationPure
import am.nikita.fortunecup.data.remote.model.Rate
import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.data.remote.payload.RatePayload

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class TellerRepositoryImpl(
    private val tellersApiService: TellersApiService,
    private val appPreferences: AppPreferences
) : TellerRepository {

    /**
     * A null search text is passed to fetchTellers unchanged.
     */
    override suspend fun getTellers(text: String?): UiState<List<Teller>> =
        safeApiCall { tellersApiService.fetchTellers(text) }

    // Guests are identified by the device id; logged-in users by their token.
    override suspend fun getDivinationById(divinationId: String): UiState<Divination> =
        safeApiCall {
            if (appPreferences.isUserLogged) tellersApiService.getDivinationById(divinationId)
            else tellersApiService.getDivinationById(divinationId, appPreferences.deviceId)
        }

    /**
     * Each image becomes its own "images" part; the other fields are plain form parts, the user
     * data flattened as "userData.<field>". Null user-data fields are not sent.
     */
    override suspend fun addDivination(payload: DivinationPayload): UiState<DivinationPure> =
        safeApiCall {
            // The builder only collects parts; the API call receives the parts list, not the built
            // body.
            val builder = MultipartBody.Builder()
            payload.images.forEach { path ->
                val file = java.io.File(path)
                builder.addFormDataPart("images", file.name, file.asRequestBody("image/*".toMediaType()))
            }
            // tellerId and firebaseId are always sent, after every image part.
            builder.addFormDataPart("tellerId", payload.tellerId)
            builder.addFormDataPart("firebaseId", payload.firebaseId)
            payload.userData?.let { userData ->
                userData.firstName?.let { builder.addFormDataPart("userData.firstName", it) }
                userData.lastName?.let { builder.addFormDataPart("userData.lastName", it) }
                userData.status?.let { builder.addFormDataPart("userData.status", it) }
                userData.language?.let { builder.addFormDataPart("userData.language", it) }
                userData.country?.let { builder.addFormDataPart("userData.country", it) }
                userData.birthDate?.let { builder.addFormDataPart("userData.birthDate", it) }
                userData.birthHour?.let { builder.addFormDataPart("userData.birthHour", it) }
                userData.gender?.let { builder.addFormDataPart("userData.gender", it) }
            }

            // Part order follows the adds: images, the two ids, then any user-data fields.
            tellersApiService.addDivination(builder.build().parts)
        }

    override suspend fun rateTeller(tellerId: String, payload: RatePayload): UiState<Rate> =
        safeApiCall {
            // Same guest rule as getDivinationById: the device id goes along only when logged out.
            if (appPreferences.isUserLogged) tellersApiService.rateTeller(tellerId, payload)
            else tellersApiService.rateTeller(tellerId, payload, appPreferences.deviceId)
        }
}
