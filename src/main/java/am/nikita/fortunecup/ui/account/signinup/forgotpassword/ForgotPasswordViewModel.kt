/*
 * Sends a password reset request through AuthRepository off the main thread and hands the outcome
 * to the UI as three streams. resetPassword launches in viewModelScope, raises the loading flag,
 * runs the repository call on the IO dispatcher, lowers the flag, then routes the UiState. A
 * success stores the token in jwtResponse, and an error is sent once through showResetError.
 */
package am.nikita.fortunecup.ui.account.signinup.forgotpassword

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.payload.ResetPasswordPayload
import am.nikita.fortunecup.data.repository.AuthRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordViewModel(private val repository: AuthRepository) : ViewModel() {

    private val _showResetLoading = MutableStateFlow(value = false)
    val showResetLoading = _showResetLoading.asStateFlow()

    /**
     * Stays null until a reset succeeds; only the Success branch writes it.
     */
    private val _jwtResponse = MutableStateFlow<JwtToken?>(value = null)
    val jwtResponse = _jwtResponse.asStateFlow()

    /**
     * A conflated channel keeps only the latest unread error, so send never suspends and each
     * error reaches one collector once instead of replaying like a StateFlow.
     */
    private val _showResetError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showResetError = _showResetError.receiveAsFlow()

    fun resetPassword(payload: ResetPasswordPayload) {
        viewModelScope.launch {
            _showResetLoading.value = true
            val result = withContext(context = Dispatchers.IO) {
                repository.resetPassword(payload = payload)
            }
            // Cleared before branching, so both outcomes end the loading state.
            _showResetLoading.value = false
            when (result) {
                is UiState.Success -> _jwtResponse.value = result.data
                is UiState.Error -> _showResetError.send(element = result.error)
            }
        }
    }
}
