/*
 * Drives a notification list screen. The selected NotificationType is held in a state flow that
 * feeds repository.getNotifications, and each new type replaces the previous paged query. Results
 * are cached in viewModelScope, so collectors share one paging stream. Removal runs the repository
 * call off the main thread and reports the result on two separate streams: success on a shared
 * flow and failure on a conflated channel.
 */
package am.nikita.fortunecup.ui.notification.child

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.data.repository.NotificationRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationChildViewModel(private val repository: NotificationRepository) : ViewModel() {

    /**
     * Starts at DEFAULT, so the list loads before any setTypeData call. Because this is a
     * StateFlow, setting the same type again emits nothing and does not reload the list.
     */
    private val _typeData = MutableStateFlow(NotificationType.DEFAULT)
    val typeData: StateFlow<NotificationType> = _typeData.asStateFlow()

    /** Notification list flow */
    val notifications: Flow<PagingData<Notification>> = _typeData
            .transformLatest { emitAll(repository.getNotifications(it)) }
            .cachedIn(viewModelScope)

    /**
     * Emits on every successful removal, so each one refreshes the list.
     */
    private val _successRemoveNotification = MutableSharedFlow<Boolean>()
    val successRemoveNotification: SharedFlow<Boolean> = _successRemoveNotification.asSharedFlow()

    /**
     * The channel is conflated, so while the UI is not collecting only the most recent unreceived
     * error is kept. receiveAsFlow hands each error to a single collector only.
     */
    private val _errorRemoveNotification = Channel<ErrorResponse>(Channel.CONFLATED)
    val errorRemoveNotification: Flow<ErrorResponse> = _errorRemoveNotification.receiveAsFlow()

    fun setTypeData(type: NotificationType) {
        _typeData.value = type
    }

    fun removeNotification(notificationId: String) {
        viewModelScope.launch {
            when (val response = withContext(Dispatchers.IO) { repository.removeNotifications(notificationId) }) {
                is UiState.Success -> {
                    // The shared flow has no replay or buffer, so a removal that finishes while
                    // nobody collects is not delivered to anyone.
                    _successRemoveNotification.emit(true)
                }
                is UiState.Error -> {
                    _errorRemoveNotification.send(response.error)
                }
            }
        }
    }
}
