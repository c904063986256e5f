/*
 * Loads a country list for a dialog from the users repository, optionally filtered by text, and
 * exposes a loading flag, the latest list and one-shot errors. fetchCountries raises the flag,
 * cancels any running fetch, queries the repository on the IO dispatcher, then clears the flag and
 * publishes either the list or the error.
 */
package am.nikita.fortunecup.ui.account.profile.countrydialog

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.repository.UsersRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CountryDialogViewModel(private val repository: UsersRepository) : ViewModel() {
    private val _showCountryLoading = MutableStateFlow(false)
    val showCountryLoading: StateFlow<Boolean> = _showCountryLoading.asStateFlow()

    /**
     * Starts empty and is replaced whole on each success; an error leaves the previous list in
     * place.
     */
    private val _countries = MutableStateFlow<List<Country>>(emptyList())
    val countries: StateFlow<List<Country>> = _countries.asStateFlow()

    /**
     * CONFLATED keeps only the newest unreceived error, so errors sent while nothing collects
     * collapse to one, and each is received once.
     */
    private val _showCountryError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showCountryError: Flow<ErrorResponse> = _showCountryError.receiveAsFlow()

    /**
     * Holds the most recently launched fetch so the next call can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * Each call cancels the previous one's coroutine, so only the latest query's response is
     * shown, whatever order the responses arrive in.
     */
    fun fetchCountries(text: String?) {
        _showCountryLoading.value = true
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The repository runs off the main thread; the coroutine then resumes in
            // viewModelScope, so the state writes below happen there.
            val response = withContext(Dispatchers.IO) { repository.fetchCountries(text) }
            // Cleared before branching, so both success and error end the loading state.
            _showCountryLoading.value  = false
            when (response) {
                is UiState.Success -> _countries.value = response.data
                is UiState.Error   -> _showCountryError.send(response.error)
            }
        }
    }
}
