/*
 * Backs a notification details screen: it marks a notification as seen, submits a teller rating,
 * loads a divination and downloads that divination's voice message. Each repository call runs on
 * the IO dispatcher inside viewModelScope, and its result is then published on the main path.
 * Lasting state such as loading flags and the loaded divination goes out through StateFlows.
 * One-off outcomes such as errors and the rate result go through conflated channels. The download
 * only works after getDivination has stored a divination, because it reads the URL from that
 * state.
 */
package am.nikita.fortunecup.ui.notification

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.Divination
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.Rate
import am.nikita.fortunecup.data.remote.payload.RatePayload
import am.nikita.fortunecup.data.repository.NotificationRepository
import am.nikita.fortunecup.data.repository.TellerRepository

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationDetailsViewModel(
    private val repository: NotificationRepository,
    private val tellerRepository: TellerRepository,
    private val application: Application
): ViewModel() {

    private val _successSeenNotification = MutableStateFlow(false)
    val successSeenNotification = _successSeenNotification.asStateFlow()

    /**
     * A conflated channel keeps only the newest undelivered error, and receiveAsFlow hands each
     * one to a single collector once, so a recollecting UI does not replay old errors the way a
     * StateFlow would.
     */
    private val _errorSeenNotification = Channel<ErrorResponse>(Channel.CONFLATED)
    val errorSeenNotification = _errorSeenNotification.receiveAsFlow()

    private val _showRateTellerLoading = MutableStateFlow(false)
    val showRateTellerLoading = _showRateTellerLoading.asStateFlow()

    private val _rate = Channel<Rate>(Channel.CONFLATED)
    val rate = _rate.receiveAsFlow()

    private val _showRateTellerError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showRateTellerError = _showRateTellerError.receiveAsFlow()

    private val _showGetDivinationLoading = MutableStateFlow(false)
    val showGetDivinationLoading = _showGetDivinationLoading.asStateFlow()

    /**
     * Stays null until getDivination succeeds; later failures leave the last loaded value in
     * place.
     */
    private val _divination = MutableStateFlow<Divination?>(null)
    val divination = _divination.asStateFlow()

    private val _showGetDivinationError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showGetDivinationError = _showGetDivinationError.receiveAsFlow()

    fun seenNotification(notificationId: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.setNotificationAsSeen(notificationId)
            }

            when(result) {
                is UiState.Success -> {
                    // Once true it stays true, and repeat successes emit nothing new because
                    // StateFlow skips equal values.
                    _successSeenNotification.value = true
                }
                is UiState.Error -> {
                    _errorSeenNotification.send(result.error)
                }
            }
        }
    }

    fun rateTeller(tellerId: String, payload: RatePayload) {
        // Set before launching so the UI sees loading at once rather than after the coroutine
        // starts.
        _showRateTellerLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                tellerRepository.rateTeller(tellerId, payload)
            }
            // Cleared before branching so both the success and the error outcome hide the
            // indicator.
            _showRateTellerLoading.value = false

            when(result) {
                is UiState.Success -> {
                    // The rating result is sent as an event rather than stored, so it is not
                    // redelivered to a new collector.
                    _rate.send(result.data)
                }
                is UiState.Error -> {
                    _showRateTellerError.send(result.error)
                }
            }
        }
    }

    fun getDivination(divinationId: String) {
        _showGetDivinationLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                tellerRepository.getDivinationById(divinationId)
            }
            _showGetDivinationLoading.value = false

            when(result) {
                is UiState.Success -> {
                    // Replaces any earlier divination, which also changes the URL the download
                    // will use.
                    _divination.value = result.data
                }
                is UiState.Error -> {
                    _showGetDivinationError.send(result.error)
                }
            }
        }
    }

    fun downloadFileWithDownloadManager(title: String, description: String) {
        // Null when no divination is loaded or it has no voice message, and in that case nothing
        // is enqueued.
        val url = divination.value?.voiceMessage?.originalPath()

        url?.let {
            // Saves into the public Downloads folder under one fixed name, shows a notification
            // during and after the download, and allows metered networks but not roaming.
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setMimeType("audio/mpeg")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    /* subPath = */ "fortune cup voice message"
                ).setAllowedOverMetered(true)
                .setAllowedOverRoaming(false)

            val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The system service runs the download apart from this ViewModel's lifecycle; the
            // returned download ID is not kept.
            downloadManager.enqueue(request)
        }
    }
}
