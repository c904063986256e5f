/*
 * Runs a registration request through the auth repository and exposes the outcome as flows for a
 * screen to observe. register launches in viewModelScope, raises the loading flag, and runs the
 * repository call on the IO dispatcher. It then clears loading and routes the UiState: success
 * data goes into registerResponse, and an error goes into a one-shot error channel.
 */
package am.nikita.fortunecup.ui.account.signinup.register

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.data.repository.AuthRepository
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

class RegisterViewModel(
    private val repository: AuthRepository
): ViewModel() {
    private val _showRegisterLoading = MutableStateFlow(false)
    val showRegisterLoading: StateFlow<Boolean> = _showRegisterLoading.asStateFlow()

    private val _registerResponse = MutableStateFlow<User?>(null)
    val registerResponse: StateFlow<User?> = _registerResponse.asStateFlow()

    /**
     * A conflated channel delivers each error once as an event rather than holding it as state. If
     * no one is collecting, a newer error replaces the unread one.
     */
    private val _showRegisterError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showRegisterError: Flow<ErrorResponse> = _showRegisterError.receiveAsFlow()

    fun register(payload: RegisterPayload) {
        viewModelScope.launch {
            _showRegisterLoading.value = true

            withContext(Dispatchers.IO) {
                repository.register(payload)
            }.also {
                // Loading is cleared before the result is routed, so observers see loading end
                // before the success or error arrives.
                _showRegisterLoading.value = false

                when (it) {
                    is UiState.Success -> _registerResponse.value = it.data
                    is UiState.Error -> _showRegisterError.send(it.error)
                }
            }
        }
    }
}
