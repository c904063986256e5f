/*
 * Loads notifications of a single type for the Paging library, one page at a time, using a numeric
 * offset as the page key. Each load chooses its API call by login state. Logged-in users call
 * without a device id. Other users pass the stored device id. Paging only moves forward.
 */
package am.nikita.fortunecup.data.repository.paging

import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import androidx.paging.PagingSource
import androidx.paging.PagingState

class NotificationPagingSource(
    private val notificationApi: NotificationApiService,
    private val preferences: AppPreferences,
    private val type: NotificationType
) : PagingSource<Int, Notification>() {
    /**
     * Returning null means no key is derived from the current scroll position when the list is
     * refreshed.
     */
    override fun getRefreshKey(state: PagingState<Int, Notification>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Notification> {
        // The first load has no key, so it starts at offset 0. Later keys come from nextKey,
        // giving offsets 0, 20, 40 and so on.
        val offset = params.key ?: 0
        return try {
            val result = if (preferences.isUserLogged) {
                notificationApi.getNotifications(offset, type)
            } else {
                notificationApi.getNotifications(offset, type, preferences.deviceId)
            }
            // Pages hold 20 items; the next key is the offset of the following page.
            LoadResult.Page(
                data = result.data,
                prevKey = null,
                nextKey = if (result.data.size < 20) {
                    // A short page, such as 7 items, ends paging. If the last page holds exactly
                    // 20 items, one more request is made and returns an empty page.
                    null
                } else {
                    offset + 20
                },
            )
        } catch (e: Exception) {
            // Any exception from the API call becomes an error result, which the Paging library
            // exposes as a load error state.
            LoadResult.Error(e)
        }
    }
}
