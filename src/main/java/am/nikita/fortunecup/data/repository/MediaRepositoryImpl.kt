/*
 * Uploads a local file as a profile image by building one multipart form part from its path and
 * passing it to the media service, all inside safeApiCall.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.api.MediaApiService
import am.nikita.fortunecup.data.remote.model.File

import android.webkit.MimeTypeMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class MediaRepositoryImpl(
    private val mediaApiService: MediaApiService
) : MediaRepository {
    override suspend fun uploadProfileImage(filePath: String): UiState<File> {
        return safeApiCall {
            val file = java.io.File(filePath)
            val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
            // For example, "/pics/me.png" gives the extension "png" and the type "image/png",
            // while an unknown or empty extension falls back to "image/jpeg".
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/jpeg"
            val requestBody = file.asRequestBody(mimeType.toMediaType())
            val filePart = MultipartBody.Builder()
                .addFormDataPart("file", file.name, requestBody)
                .build()
                .part(0)

            mediaApiService.uploadProfileImage(filePart)
        }
    }
}
