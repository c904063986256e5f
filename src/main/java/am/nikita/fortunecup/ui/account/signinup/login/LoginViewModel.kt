/*
 * Submits a username and password to AuthRepository's token call on the IO dispatcher and turns
 * the UiState result into UI streams. submitLogin sets showAuthLoading for the length of the call.
 * A success replaces jwtResponse with the returned token, and an error goes out once through
 * showLoginError.
 */
package am.nikita.fortunecup.ui.account.signinup.login

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.JwtToken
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

class LoginViewModel(private val repository: AuthRepository) : ViewModel() {

    private val _showAuthLoading = MutableStateFlow(value = false)
    val showAuthLoading = _showAuthLoading.asStateFlow()

    /**
     * Holds the last token from a successful login, starting at null; a later failure does not
     * clear it.
     */
    private val _jwtResponse = MutableStateFlow<JwtToken?>(value = null)
    val jwtResponse = _jwtResponse.asStateFlow()

    /**
     * CONFLATED means an error sent while nothing collects is kept until a collector arrives, but
     * a newer one overwrites it, and receiveAsFlow delivers it to one collector only.
     */
    private val _showLoginError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showLoginError = _showLoginError.receiveAsFlow()

    fun submitLogin(username: String, password: String) {
        viewModelScope.launch {
            _showAuthLoading.value = true
            val result = withContext(context = Dispatchers.IO) {
                repository.token(username = username, password = password)
            }
            _showAuthLoading.value = false
            when (result) {
                is UiState.Success -> _jwtResponse.value = result.data
                is UiState.Error -> _showLoginError.send(element = result.error)
            }
        }
    }
}
