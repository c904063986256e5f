/*
 * Backs a settings screen by loading the language list and this device's settings from
 * UsersRepository, and by submitting changed settings. Each request runs the repository call on
 * the IO dispatcher inside viewModelScope, so it is cancelled when the view model is cleared, and
 * then resumes on the launching dispatcher. A success goes into a StateFlow the screen observes,
 * and a failure is sent into a conflated channel exposed as a flow of one-shot events. The
 * language and settings fetches switch their own loading flag on and off around the call.
 */
package am.nikita.fortunecup.ui.account.settings

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.FirebaseDevice
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.payload.FirebaseSettingsPayload
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.ui.MainActivity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsViewModel(private val repository: UsersRepository,
                        private val appPreferences: AppPreferences) : ViewModel() {

    private val _showLanguageLoading = MutableStateFlow(false)
    val showLanguageLoading: StateFlow<Boolean> = _showLanguageLoading.asStateFlow()

    private val _languages = MutableStateFlow<List<Language>>(listOf())
    val languages: StateFlow<List<Language>> = _languages.asStateFlow()

    /**
     * With CONFLATED, an error sent while nobody collects is kept until collected, but a newer
     * error replaces it; receiveAsFlow hands each error to only one collector.
     */
    private val _showLanguageError: Channel<ErrorResponse> = Channel(Channel.CONFLATED)
    val showLanguageError: Flow<ErrorResponse> = _showLanguageError.receiveAsFlow()


    private val _showSettingsLoading = MutableStateFlow(false)
    val showSettingsLoading: StateFlow<Boolean> = _showSettingsLoading.asStateFlow()

    private val _settings = MutableStateFlow<FirebaseDevice?>(null)
    val settings: StateFlow<FirebaseDevice?> = _settings.asStateFlow()

    private val _showSettingsError: Channel<ErrorResponse> = Channel(Channel.CONFLATED)
    val showSettingsError: Flow<ErrorResponse> = _showSettingsError.receiveAsFlow()


    /**
     * Remains null until the first successful change; StateFlow does not re-emit a value equal to
     * the current one.
     */
    private val _successChange: MutableStateFlow<FirebaseDevice?> = MutableStateFlow(null)
    val successChange: StateFlow<FirebaseDevice?> = _successChange.asStateFlow()

    private val _showChangeSettingsError: Channel<ErrorResponse> = Channel(Channel.CONFLATED)
    val showChangeSettingsError: Flow<ErrorResponse> = _showChangeSettingsError.receiveAsFlow()


    fun loadLanguages() {
        // Set before launching, so the flag is already true when this function returns.
        _showLanguageLoading.value = true
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.fetchLanguages() }
            // Cleared before branching, so loading ends on both success and error.
            _showLanguageLoading.value = false
            when (response) {
                is UiState.Success -> _languages.value = response.data
                is UiState.Error -> _showLanguageError.send(response.error)
            }
        }
    }

    fun getDeviceSettings() {
        viewModelScope.launch {
            _showSettingsLoading.value = true
            val response =
                withContext(Dispatchers.IO) { repository.getDeviceSettings(appPreferences.deviceId) }
            _showSettingsLoading.value = false
            when (response) {
                is UiState.Success -> {
                    _settings.value = response.data
                }

                is UiState.Error -> _showSettingsError.send(response.error)
            }
        }
    }

    /**
     * Unlike the two fetches, this request drives no loading flag.
     */
    fun changeDeviceSettings(payload: FirebaseSettingsPayload) {
        viewModelScope.launch {
            when (val response =
                withContext(Dispatchers.IO) { repository.changeDeviceSettings(payload) }) {
                is UiState.Success -> {
                    _successChange.value = response.data
                }
                is UiState.Error -> _showChangeSettingsError.send(response.error)
            }
        }
    }

    fun openMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The final flags are NEW_TASK and CLEAR_TASK, which start MainActivity as the root of a
        // new task and finish the activities already in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
