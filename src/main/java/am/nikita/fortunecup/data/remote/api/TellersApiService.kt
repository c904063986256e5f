/*
 * Declares the teller and divination calls: searching tellers, creating a divination from
 * multipart parts, reading one divination and rating a teller. Creating returns a DivinationPure,
 * while fetching by id returns a Divination. Reads and the rating take an optional firebaseId
 * query that is omitted when null.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.Divination
import am.nikita.fortunecup.data.remote.model.DivinationPure
import am.nikita.fortunecup.data.remote.model.Rate
import am.nikita.fortunecup.data.remote.model.ResponseModel
import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.data.remote.payload.RatePayload
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface TellersApiService {

  /**
   * A null text leaves the query out entirely.
   */
  @GET("tellers")
  suspend fun fetchTellers(@Query("text") text: String? = null): ResponseModel<List<Teller>>

  @Multipart
  @POST("divinations")
  suspend fun addDivination(@Part items: List<MultipartBody.Part>): ResponseModel<DivinationPure>

  @GET("divinations/{id}")
  suspend fun getDivinationById(
    @Path("id") divinationId: String,
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<Divination>

  /**
   * tellerId fills the path, the RatePayload is serialized as the body, and firebaseId is an
   * optional query.
   */
  @POST("tellers/{id}/rate")
  suspend fun rateTeller(
    @Path("id") tellerId: String,
    @Body payload: RatePayload,
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<Rate>
}
