/*
 * Uploads a profile picture as a single multipart part and returns a File description wrapped in
 * ResponseModel.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.File
import am.nikita.fortunecup.data.remote.model.ResponseModel
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MediaApiService {

  @POST("media/profile-picture")
  @Multipart
  suspend fun uploadProfileImage(@Part part: MultipartBody.Part): ResponseModel<File>
}
