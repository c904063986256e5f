/*
 * Fetches the teller list from the repository on the IO dispatcher and exposes the result to the
 * screen. The loading flag and the list are state flows, while failures are sent as one-time
 * events. Each loadTellers call starts a new coroutine in viewModelScope.
 */
package am.nikita.fortunecup.ui.makedivination.chooseteller

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.data.repository.TellerRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ChooseTellerViewModel(
    private val repository: TellerRepository
) : ViewModel() {

    private val _showTellerLoading = MutableStateFlow(false)
    val showTellerLoading = _showTellerLoading.asStateFlow()

    private val _tellers = MutableStateFlow<List<Teller>>(listOf())
    val tellers = _tellers.asStateFlow()
    /**
     * CONFLATED keeps only the latest error that hasn't been received yet. receiveAsFlow hands
     * each error to one collector once, so a resubscribing screen doesn't see an old error again.
     */
    private val _showTellerError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showTellerError = _showTellerError.receiveAsFlow()

    var actionEnabled: Boolean = false

    fun loadTellers(isSwipe: Boolean = false) {
        // A swipe refresh doesn't raise this flag, but it is cleared after every load.
        if (!isSwipe) _showTellerLoading.value = true

        viewModelScope.launch {
            val tellerState = withContext(Dispatchers.IO) {
                repository.getTellers(null)
            }

            _showTellerLoading.value = false
            // On an error the previously loaded list stays in place.
            when (tellerState) {
                is UiState.Success -> _tellers.value = tellerState.data
                is UiState.Error -> _showTellerError.send(tellerState.error)
            }
        }
    }
}
