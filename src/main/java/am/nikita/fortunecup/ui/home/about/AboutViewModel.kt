/*
 * Loads the about content from the repository and exposes it to the screen as three streams: a
 * loading flag, the list of loaded Content, and one-shot errors. loadAbout is the only method that
 * writes to them, and observers only read them.
 */
package am.nikita.fortunecup.ui.home.about

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.Content
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.repository.UsersRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutViewModel(private val repository: UsersRepository) : ViewModel() {

    private val _showAboutLoading = MutableStateFlow(false)
    val showAboutLoading: StateFlow<Boolean> = _showAboutLoading.asStateFlow()

    private val _about = MutableStateFlow<List<Content>>(listOf())
    val about: StateFlow<List<Content>> = _about.asStateFlow()

    /**
     * The conflated channel keeps only the newest error not yet received, and receiveAsFlow gives
     * each error to one collector once, so unlike the StateFlows it is not replayed to a new
     * observer.
     */
    private val _showAboutError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showAboutError: Flow<ErrorResponse> = _showAboutError.receiveAsFlow()

    fun loadAbout() {
        _showAboutLoading.value = true
        viewModelScope.launch {
            val uiState = withContext(Dispatchers.IO) { repository.fetchAbout() }
            // The flag is cleared before the branch, so both Success and Error end the loading
            // state.
            _showAboutLoading.value = false
            when (uiState) {
                is UiState.Success -> _about.value = uiState.data
                is UiState.Error -> _showAboutError.send(uiState.error)
            }
        }
    }
}
