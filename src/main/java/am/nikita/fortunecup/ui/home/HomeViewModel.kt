/*
 * Fetches the teller list from the repository on the IO dispatcher and exposes the outcome to the
 * UI as three streams: a loading flag, the current list and one-shot error events. loadTellers
 * sets the flag, launches in viewModelScope, then clears the flag and either replaces the list or
 * sends the error.
 */
package am.nikita.fortunecup.ui.home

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

internal class HomeViewModel(
    private val repository: TellerRepository,
) : ViewModel() {

    private val _showTellerLoading = MutableStateFlow(false)
    val showTellerLoading: StateFlow<Boolean> = _showTellerLoading.asStateFlow()

    private val _tellers = MutableStateFlow<List<Teller>>(emptyList())
    val tellers: StateFlow<List<Teller>> = _tellers.asStateFlow()

    /**
     * A CONFLATED channel keeps only the latest undelivered error, so an error sent while nothing
     * collects waits for the next collector, and each error is received once.
     */
    private val _showTellerError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showTellerError: Flow<ErrorResponse> = _showTellerError.receiveAsFlow()

    fun loadTellers(isSwipe: Boolean = false) {
        // A swipe refresh leaves the flag untouched, but it is still set to false when the call
        // ends.
        if (!isSwipe) _showTellerLoading.value = true
        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) {
                repository.getTellers(null)
            }
            // Cleared before the branch so both success and error end the loading state.
            _showTellerLoading.value = false
            when (state) {
                is UiState.Success -> {
                    // The whole list is replaced; on error the previous list stays as it was.
                    _tellers.value = state.data
                }
                is UiState.Error -> {
                    _showTellerError.send(state.error)
                }
            }
        }
    }
}
