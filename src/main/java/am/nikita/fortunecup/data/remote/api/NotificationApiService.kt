/*
 * Declares the notification endpoints: paged listing by type, unread counters, marking opened or
 * seen, and deletion. Every call takes an optional firebaseId query, and Retrofit leaves a null
 * query parameter out of the URL. Reads return ResponseModel-wrapped data. Writes return a bare
 * Response<Unit>, so callers judge success from the HTTP status.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.data.remote.model.ResponseModel
import am.nikita.fortunecup.data.remote.model.notification.Count
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApiService {

  /**
   * offset is sent unchanged, so the caller tracks paging. type becomes a query string through the
   * converter, which by default uses its toString.
   */
  @GET("notifications")
  suspend fun getNotifications(
    @Query("offset") offset: Int,
    @Query("type") type: NotificationType,
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<List<Notification>>

  @GET("notifications/non-opened-count")
  suspend fun getNotOpenCount(
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<Count>

  @GET("notifications/non-seen-count")
  suspend fun getNotSeenCount(
    @Query("firebaseId") firebaseId: String? = null,
  ): ResponseModel<Count>

  /**
   * Marks all notifications as opened in one request. The per-id call below uses its own path
   * instead.
   */
  @PUT("notifications")
  suspend fun setAllAsOpened(
    @Query("firebaseId") firebaseId: String? = null,
  ): Response<Unit>

  @PUT("notifications/{id}")
  suspend fun setNotificationAsSeen(
    @Path("id") notificationId: String,
    @Query("firebaseId") firebaseId: String? = null,
  ): Response<Unit>

  /**
   * notificationIds is one query value, so the caller must join several ids into that single
   * string.
   */
  @DELETE("notifications")
  suspend fun deleteNotifications(
    @Query("notificationIds") notificationIds: String,
    @Query("firebaseId") firebaseId: String? = null,
  ): Response<Unit>
}
