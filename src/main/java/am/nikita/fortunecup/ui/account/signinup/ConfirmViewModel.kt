/*
 * Drives an email confirmation screen through four repository calls: account activation, resending
 * the activation email, sending a forgot-password email, and confirming a forgot-password code.
 * Each public method launches on viewModelScope, raises its loading flag, runs the repository call
 * on the IO dispatcher, lowers the flag, then publishes either a result into a StateFlow or an
 * error into a conflated channel. The two email-sending methods share one loading flag, one
 * success value and one error channel, so the screen cannot tell which of them produced a result.
 */
package am.nikita.fortunecup.ui.account.signinup

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.JwtToken
import am.nikita.fortunecup.data.remote.payload.UsernamePayload
import am.nikita.fortunecup.data.remote.payload.VerificationPayload
import am.nikita.fortunecup.data.repository.AuthRepository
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

class ConfirmViewModel(
    private val repository: AuthRepository
) : ViewModel() {

    // Activation
    private val _showConfirmLoading = MutableStateFlow(false)
    val showConfirmLoading = _showConfirmLoading.asStateFlow()

    private val _jwtResponse = MutableStateFlow<JwtToken?>(null)
    val jwtResponse = _jwtResponse.asStateFlow()

    /**
     * A conflated channel keeps only the newest unsent error, and receiveAsFlow hands each error
     * to a single collector once, so an error is not replayed after a rotation the way a StateFlow
     * value would be.
     */
    private val _showConfirmError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showConfirmError = _showConfirmError.receiveAsFlow()


    // Resend
    private val _showSendEmailLoading = MutableStateFlow(false)
    val showSendEmailLoading = _showSendEmailLoading.asStateFlow()

    /**
     * Holds the username of the last successful send; since StateFlow skips equal values, a second
     * success for the same username emits nothing new to collectors.
     */
    private val _success = MutableStateFlow<String?>(null)
    val success = _success.asStateFlow()

    private val _showSendEmailError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showSendEmailError = _showSendEmailError.receiveAsFlow()

    // Code Confirmation
    private val _showConfirmCodeLoading = MutableStateFlow(false)
    val showConfirmCodeLoading = _showConfirmCodeLoading.asStateFlow()

    /**
     * Holds the code the server accepted, taken from the request payload rather than from the
     * response.
     */
    private val _confirmedCode = MutableStateFlow<String?>(null)
    val confirmedCode = _confirmedCode.asStateFlow()

    private val _showConfirmCodeError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showConfirmCodeError = _showConfirmCodeError.receiveAsFlow()

    fun submitActivation(payload: VerificationPayload) {
        viewModelScope.launch {
            _showConfirmLoading.value = true
            // The repository call runs on the IO dispatcher, while the flag updates and the result
            // handling stay on viewModelScope's main dispatcher.
            val state = withContext(Dispatchers.IO) { repository.activation(payload) }
            // The flag is cleared before the result is handled, so it drops for both success and
            // error.
            _showConfirmLoading.value = false

            when (state) {
                is UiState.Success -> _jwtResponse.value = state.data
                is UiState.Error -> _showConfirmError.send(state.error)
            }
        }
    }

    fun sendVerificationEmail(payload: UsernamePayload) { // Resend verification email
        viewModelScope.launch {
            _showSendEmailLoading.value = true
            val state = withContext(Dispatchers.IO) { repository.resendActivation(payload) }
            _showSendEmailLoading.value = false

            when (state) {
                is UiState.Success -> _success.value = payload.username
                is UiState.Error -> _showSendEmailError.send(state.error)
            }
        }
    }

    fun sendForgotEmail(payload: UsernamePayload) { // Forgot password
        viewModelScope.launch {
            // Reuses the resend loading flag, so a forgot-password request shows the same
            // indicator as a resend.
            _showSendEmailLoading.value = true
            val state = withContext(Dispatchers.IO) { repository.forgotPassword(payload) }
            _showSendEmailLoading.value = false

            when (state) {
                is UiState.Success -> { _success.value = payload.username }
                is UiState.Error -> _showSendEmailError.send(state.error)
            }
        }
    }

    fun confirmCode(payload: VerificationPayload) {
        viewModelScope.launch {
            _showConfirmCodeLoading.value = true
            val state = withContext(Dispatchers.IO) { repository.confirmForgotCode(payload) }
            _showConfirmCodeLoading.value = false

            when (state) {
                is UiState.Success -> { _confirmedCode.value = payload.code }
                is UiState.Error -> _showConfirmCodeError.send(state.error)
            }
        }
    }
}
