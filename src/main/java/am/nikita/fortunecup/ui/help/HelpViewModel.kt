/*
 * Loads help steps from UsersRepository on the IO dispatcher and exposes the result to the UI as
 * three streams. The loading flag and the step list are StateFlows, so a new collector gets the
 * current value at once. Errors go through a channel as one-off events.
 */
package am.nikita.fortunecup.ui.help

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.HelpStep
import am.nikita.fortunecup.data.repository.UsersRepository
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

class HelpViewModel(private val repository: UsersRepository) : ViewModel() {
    private val _showHelpLoading = MutableStateFlow(false)
    val showHelpLoading: StateFlow<Boolean> = _showHelpLoading.asStateFlow()

    private val _helpSteps = MutableStateFlow<List<HelpStep>>(emptyList())
    val helpSteps: StateFlow<List<HelpStep>> = _helpSteps.asStateFlow()

    /**
     * Conflated, so if no one is collecting, only the latest error is kept and it is delivered
     * once rather than replayed.
     */
    private val _showHelpError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showHelpError: Flow<ErrorResponse> = _showHelpError.receiveAsFlow()

    fun loadHelpSteps() {
        // Set before launching so collectors see loading as true right away.
        _showHelpLoading.value = true
        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) {
                repository.fetchHelpSteps()
            }
            // Cleared before branching, so both success and error end the loading state.
            _showHelpLoading.value = false
            when (state) {
                is UiState.Success -> {
                    _helpSteps.value = state.data
                }

                is UiState.Error -> {
                    // The previously loaded steps stay in helpSteps, so the list keeps its old
                    // content when a refresh fails.
                    _showHelpError.send(state.error)
                }
            }
        }
    }
}
