/*
 * Loads the current user, deactivates the account and restarts the app at MainActivity. Each
 * operation sets a loading StateFlow, runs the repository call on the IO dispatcher inside
 * viewModelScope, clears the flag, then publishes the result or sends an error. Lasting values sit
 * in StateFlows, while one-off outcomes go through conflated channels.
 */
package am.nikita.fortunecup.ui.account

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.user.User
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountViewModel(
    private val repository: UsersRepository,
    private val appPreferences: AppPreferences,
) : ViewModel() {

    private val _showUserLoading = MutableStateFlow(false)
    val showUserLoading = _showUserLoading.asStateFlow()

    private val _user = MutableStateFlow<User?>(null)
    val user = _user.asStateFlow()

    /**
     * A conflated channel keeps only the latest undelivered event and never suspends send, and
     * receiveAsFlow hands each event to one collector only once.
     */
    private val _showUserError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showUserError = _showUserError.receiveAsFlow()

    private val _userDeactivateLoading = MutableStateFlow(false)
    val userDeactivateLoading = _userDeactivateLoading.asStateFlow()

    private val _userDeactivateEvent = Channel<Boolean>(Channel.CONFLATED)
    val userDeactivateEvent = _userDeactivateEvent.receiveAsFlow()

    private val _showDeactivateError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showDeactivateError = _showDeactivateError.receiveAsFlow()

    /**
     * Passing false refreshes the user without showing the loading indicator. The flag is cleared
     * before the result is handled, so it ends false on both success and error.
     */
    fun loadUser(showLoading: Boolean = true) {
        _showUserLoading.value = showLoading
        viewModelScope.launch {
            val fetchedUserState = withContext(Dispatchers.IO) { repository.fetchUser() }
            _showUserLoading.value = false
            when (fetchedUserState) {
                is UiState.Success -> {
                    // The fetched user is saved to preferences before it is shown to observers.
                    appPreferences.saveUser(fetchedUserState.data)
                    _user.value = fetchedUserState.data
                }

                is UiState.Error -> _showUserError.send(fetchedUserState.error)
            }
        }
    }

    fun deactivateUser() {
        _userDeactivateLoading.value = true
        viewModelScope.launch {
            val deactivateUserState = withContext(Dispatchers.IO) { repository.deactivateUser() }
            _userDeactivateLoading.value = false
            // Success carries no data worth keeping, so only a true event is sent for the UI to
            // react to.
            when (deactivateUserState) {
                is UiState.Success -> _userDeactivateEvent.send(true)
                is UiState.Error -> _showDeactivateError.send(deactivateUserState.error)
            }
        }
    }

    /**
     * Starts MainActivity through the caller's context in a new task that replaces the existing
     * one.
     */
    fun openMainActivity(context: Context) {
        Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also(context::startActivity)
    }
}
