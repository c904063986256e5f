/*
 * Drives a screen that loads a list of languages and submits a new divination, exposing each
 * action as a loading flag, a result and one-shot events. Each action sets its loading flag, runs
 * the repository call on the IO dispatcher inside viewModelScope, clears the flag, then routes the
 * Success or Error result. The language list lives in a StateFlow, so a new collector gets the
 * latest list. Errors and the added divination go through conflated channels and are consumed
 * once. The two actions keep separate flags and channels.
 */
package am.nikita.fortunecup.ui.makedivination.info

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.DivinationPure
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.data.repository.TellerRepository
import am.nikita.fortunecup.data.repository.UsersRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DivinationInfoViewModel(
    private val repository: UsersRepository,
    private val tellerRepository: TellerRepository
) : ViewModel() {

    private val _showLanguageLoading = MutableStateFlow(false)
    val showLanguageLoading = _showLanguageLoading.asStateFlow()
    private val _languages = MutableStateFlow<List<Language>>(emptyList())
    val languages = _languages.asStateFlow()
    /**
     * A conflated channel keeps only the newest unread error, and receiveAsFlow hands each value
     * to a single collector, so it is not replayed once read.
     */
    private val _showLanguageError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showLanguageError = _showLanguageError.receiveAsFlow()
    private val _showAddDivinationLoading = MutableStateFlow(false)
    val showAddDivinationLoading = _showAddDivinationLoading.asStateFlow()
    /**
     * If two adds succeed before anyone collects, only the second divination is delivered.
     */
    private val _addedDivination = Channel<DivinationPure>(Channel.CONFLATED)
    val addedDivination = _addedDivination.receiveAsFlow()
    private val _showAddDivinationError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showAddDivinationError = _showAddDivinationError.receiveAsFlow()

    fun loadLanguages() {
        // Set before launching so observers see loading at once; it is cleared before either
        // result branch runs.
        _showLanguageLoading.value = true
        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) { repository.fetchLanguages() }
            _showLanguageLoading.value = false
            when (state) {
                is UiState.Success -> {
                    // On error this is left untouched, so a previously loaded list stays visible.
                    _languages.value = state.data
                }

                is UiState.Error -> _showLanguageError.send(state.error)
            }
        }
    }

    fun addDivination(payload: DivinationPayload) {
        _showAddDivinationLoading.value = true
        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) { tellerRepository.addDivination(payload) }
            _showAddDivinationLoading.value = false
            when (state) {
                is UiState.Success -> _addedDivination.send(state.data)
                is UiState.Error -> _showAddDivinationError.send(state.error)
            }
        }
    }

}
