/*
 * Backs the profile edit screen: it loads the language list and saves profile changes, uploading a
 * new picture first when one is given. Repository calls run on Dispatchers.IO inside
 * viewModelScope. Results are published through state flows for the loading flag, the languages
 * and the updated user, while errors go through a one-shot channel.
 */
package am.nikita.fortunecup.ui.account.profile.information

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.UserPayload
import am.nikita.fortunecup.data.repository.MediaRepository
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

class ProfileInformationViewModel(
    private val usersRepository: UsersRepository,
    private val mediaRepository: MediaRepository
) : ViewModel() {

    /**
     * Starts as an empty list, so the screen can render before loadLanguages returns.
     */
    private val _languages = MutableStateFlow<List<Language>>(listOf())
    val languages: StateFlow<List<Language>> = _languages.asStateFlow()

    private val _showUpdateUserLoading = MutableStateFlow(false)
    val showUpdateUserLoading: StateFlow<Boolean> = _showUpdateUserLoading.asStateFlow()

    /**
     * Stays null until an update succeeds; the screen closes once it holds the updated user.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    /**
     * Conflated, so while nobody collects, only the latest error waits; receiveAsFlow hands each
     * error to one collector once instead of replaying it like a StateFlow would.
     */
    private val _showUpdateUserError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showUpdateUserError: Flow<ErrorResponse> = _showUpdateUserError.receiveAsFlow()

    /**
     * A failed load leaves the list as it is; the screen shows no error for it.
     */
    fun loadLanguages() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { usersRepository.fetchLanguages() }
            if (response is UiState.Success) {
                _languages.value = response.data
            }
        }
    }

    /**
     * A picked picture is uploaded first; the user is updated only if that upload succeeds.
     */
    fun updateUser(userPayload: UserPayload, file: String?) {
        // Set before launching so the progress shows at once, before the coroutine starts running.
        _showUpdateUserLoading.value = true
        viewModelScope.launch {
            if (file != null) {
                // Only the success or failure of the upload matters here; its data is not passed
                // into the user update.
                val upload = withContext(Dispatchers.IO) { mediaRepository.uploadProfileImage(file) }
                if (upload is UiState.Error) {
                    _showUpdateUserLoading.value = false
                    _showUpdateUserError.send(upload.error)
                    // Returning here skips updateUser, so the profile is not saved after a failed
                    // upload.
                    return@launch
                }
            }
            when (val result = withContext(Dispatchers.IO) { usersRepository.updateUser(userPayload) }) {
                is UiState.Success -> {
                    // Both outcome branches clear the loading flag before publishing their result.
                    _showUpdateUserLoading.value = false
                    _user.value = result.data
                }

                is UiState.Error -> {
                    _showUpdateUserLoading.value = false
                    _showUpdateUserError.send(result.error)
                }
            }
        }
    }
}
