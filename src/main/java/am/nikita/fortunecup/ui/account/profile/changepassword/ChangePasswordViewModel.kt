/*
 * Runs a password change through the users repository on the IO dispatcher and reports the outcome
 * to the screen through three streams: a loading flag, a success flag and one-shot errors. Calling
 * changePassword raises the loading flag at once. The coroutine in viewModelScope lowers the flag
 * on either result before it sets success or sends the error.
 */
package am.nikita.fortunecup.ui.account.profile.changepassword

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.payload.ChangePasswordPayload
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

class ChangePasswordViewModel(private val repository: UsersRepository) : ViewModel() {

    private val _showChangePasswordLoading = MutableStateFlow(false)
    val showChangePasswordLoading: StateFlow<Boolean> = _showChangePasswordLoading.asStateFlow()

    private val _changePassword = MutableStateFlow(false)
    val changePassword: StateFlow<Boolean> = _changePassword.asStateFlow()

    /**
     * A conflated channel keeps only the newest unread error and never suspends send.
     * receiveAsFlow hands each error to a single collector once, and a new collector does not
     * receive an error that was already delivered.
     */
    private val _showChangePasswordError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showChangePasswordError: Flow<ErrorResponse> = _showChangePasswordError.receiveAsFlow()

    fun changePassword(payload: ChangePasswordPayload) {
        // This is set on the calling thread before the coroutine starts, so the screen can show
        // loading without waiting for dispatch.
        _showChangePasswordLoading.value = true
        viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) {
                repository.changePassword(payload)
            }) {
                is UiState.Success -> {
                    _showChangePasswordLoading.value = false
                    // Nothing here sets this back to false. Because StateFlow skips equal values,
                    // a later success emits nothing new.
                    _changePassword.value = true
                }

                is UiState.Error -> {
                    _showChangePasswordLoading.value = false
                    _showChangePasswordError.send(result.error)
                }
            }
        }
    }

}
