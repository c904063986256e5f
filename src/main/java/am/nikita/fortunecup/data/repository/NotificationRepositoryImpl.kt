/*
 * Implements the notification operations against the remote notification API, choosing per call
 * between the account-bound endpoint and the one keyed by the stored device id. Each one-shot
 * method reads the login flag from AppPreferences at the moment it runs, so logging in or out
 * takes effect on the next call without recreating the repository. Counts go through safeApiCall
 * and Unit-returning actions through safeApiCallNoContent, which turn the outcome into a UiState.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.model.notification.Count
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.data.repository.paging.NotificationPagingSource
import am.nikita.fortunecup.data.safeApiCall
import am.nikita.fortunecup.data.safeApiCallNoContent
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

class NotificationRepositoryImpl(
    private val notificationApiService: NotificationApiService,
    private val appPreferences: AppPreferences,
) : NotificationRepository {

    /**
     * Every call builds a new Pager and flow. The factory lambda makes a fresh
     * NotificationPagingSource whenever paging starts or is invalidated, since a PagingSource
     * cannot be reused after invalidation. Pages request 20 items, and with placeholders off,
     * positions not yet loaded are not exposed as null items.
     */
    override fun getNotifications(type: NotificationType): Flow<PagingData<Notification>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = {
                NotificationPagingSource(
                    notificationApiService,
                    appPreferences,
                    type
                )
            }
        ).flow
    }

    // Logged-in users are identified by the server; guests by the device id.
    override suspend fun getNonOpenedNotificationsCount(): UiState<Count> = safeApiCall {
        if (appPreferences.isUserLogged) {
            notificationApiService.getNotOpenCount()
        } else {
            notificationApiService.getNotOpenCount(
                appPreferences.deviceId
            )
        }
    }

    override suspend fun getNonSeenNotificationsCount(): UiState<Count> = safeApiCall {
        if (appPreferences.isUserLogged) {
            notificationApiService.getNotSeenCount()
        } else {
            notificationApiService.getNotSeenCount(
                appPreferences.deviceId
            )
        }
    }

    override suspend fun setAllNotificationsOpened(): UiState<Unit> = safeApiCallNoContent {
        if (appPreferences.isUserLogged) {
            notificationApiService.setAllAsOpened()
        } else {
            notificationApiService.setAllAsOpened(
                appPreferences.deviceId
            )
        }
    }

    /**
     * Both branches send the same id; the guest branch only adds the device id.
     */
    override suspend fun setNotificationAsSeen(id: String): UiState<Unit> = safeApiCallNoContent {
        if (appPreferences.isUserLogged) {
            notificationApiService.setNotificationAsSeen(id)
        } else {
            notificationApiService.setNotificationAsSeen(
                id,
                appPreferences.deviceId
            )
        }
    }

    /**
     * The ids string is passed through unchanged in both branches.
     */
    override suspend fun removeNotifications(ids: String): UiState<Unit> = safeApiCallNoContent {
        if (appPreferences.isUserLogged) {
            notificationApiService.deleteNotifications(ids)
        } else {
            notificationApiService.deleteNotifications(
                ids,
                appPreferences.deviceId
            )
        }
    }
}
