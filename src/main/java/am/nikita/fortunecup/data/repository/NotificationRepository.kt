/*
 * Declares the notification operations the app relies on: unopened and unseen counters, marking
 * notifications opened or seen, deleting them, and a paged list per notification type.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.notification.Count
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    suspend fun getNonOpenedNotificationsCount(): UiState<Count>
    suspend fun getNonSeenNotificationsCount(): UiState<Count>
    suspend fun setAllNotificationsOpened(): UiState<Unit>
    suspend fun setNotificationAsSeen(id: String): UiState<Unit>
    /**
     * Several ids travel as one String here, not as a list.
     */
    suspend fun removeNotifications(ids: String): UiState<Unit>

    /**
     * Not suspending: it returns a cold stream of pages that loads as it is collected.
     */
    fun getNotifications(type: NotificationType): Flow<PagingData<Notification>>
}
