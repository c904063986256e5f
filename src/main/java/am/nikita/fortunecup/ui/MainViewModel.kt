/*
 * Holds the main screen's state: the signed-in user, the registered push device and the
 * unseen-notification count. Each is fetched from a repository on the IO dispatcher inside
 * viewModelScope and handled back on the launching dispatcher. Successful results go into
 * StateFlows that keep the latest value. Failures are sent to conflated channels exposed as flows,
 * so each error reaches one collector once, and an unread error is replaced by a newer one. The
 * public calls do not depend on each other, and repeated calls run in parallel, so the last one to
 * finish sets the value.
 */
package am.nikita.fortunecup.ui

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.FirebaseDevice
import am.nikita.fortunecup.data.remote.model.notification.Count
import am.nikita.fortunecup.data.remote.model.user.User
import am.nikita.fortunecup.data.remote.payload.DevicePayload
import am.nikita.fortunecup.data.repository.NotificationRepository
import am.nikita.fortunecup.data.repository.UsersRepository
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainViewModel(private val appPreferences: AppPreferences, private val repository: UsersRepository, private val notificationRepository: NotificationRepository) :
    ViewModel() {
    private val _showUserLoading = MutableStateFlow(false)
    val showUserLoading: StateFlow<Boolean> = _showUserLoading.asStateFlow()
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    /**
     * Conflated, so send never suspends, and if several user errors arrive before the UI collects,
     * only the last one is kept.
     */
    private val _showUserError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showUserError = _showUserError.receiveAsFlow()

    private val _firebaseDevice = MutableStateFlow<FirebaseDevice?>(null)
    val firebaseDevice: StateFlow<FirebaseDevice?> = _firebaseDevice.asStateFlow()

    private val _showRegisterError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showRegisterError = _showRegisterError.receiveAsFlow()

    private val _nonSeenNotificationCount = MutableStateFlow<Count?>(null)
    val nonSeenNotificationCount: StateFlow<Count?> = _nonSeenNotificationCount.asStateFlow()

    private val _errorNonSeenNotification = Channel<ErrorResponse>(Channel.CONFLATED)
    val errorNonSeenNotification = _errorNonSeenNotification.receiveAsFlow()


    fun openMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // setFlags replaces the CLEAR_TOP flag added just above, so the activity starts alone in a
        // new task with the old back stack cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * Passing false refreshes without showing the spinner. The flag is reset to false after the
     * fetch either way, so with overlapping calls the first to finish hides it while another is
     * still running.
     */
    fun loadUser(showLoading: Boolean = true) {
        _showUserLoading.value = showLoading
        viewModelScope.launch {
            val userRequestState = withContext(Dispatchers.IO) {
                repository.fetchUser()
            }
            _showUserLoading.value = false
            when (userRequestState) {
                is UiState.Success -> {
                    // The user is saved before the StateFlow changes, so observers reacting to
                    // user find preferences already holding the same data.
                    appPreferences.saveUser(userRequestState.data)
                    _user.value = userRequestState.data
                }

                is UiState.Error -> {
                    _showUserError.send(userRequestState.error)
                }

            }

        }
    }

    /**
     * On failure the previous device value stays in place and only the error is emitted.
     */
    fun registerFirebaseDevice(payload: DevicePayload) {
        viewModelScope.launch {
            val firebaseDeviceRequestState = withContext(Dispatchers.IO) {
                repository.registerFirebaseDevice(payload)
            }

            when (firebaseDeviceRequestState) {
                is UiState.Success -> {
                    _firebaseDevice.value = firebaseDeviceRequestState.data
                }

                is UiState.Error -> {
                    _showRegisterError.send(firebaseDeviceRequestState.error)
                }
            }

        }
    }

    /**
     * The count stays null until the first success, and a later error does not clear a count that
     * was already shown.
     */
    fun getNonSeenNotificationsCount() {
        viewModelScope.launch {
            val nonSeenNotificationCountState = withContext(Dispatchers.IO) {
                notificationRepository.getNonSeenNotificationsCount()
            }

            when (nonSeenNotificationCountState) {
                is UiState.Success -> {
                    _nonSeenNotificationCount.value = nonSeenNotificationCountState.data
                }

                is UiState.Error -> {
                    _errorNonSeenNotification.send(nonSeenNotificationCountState.error)
                }
            }
        }
    }

    /**
     * Both outcomes are discarded and no flow changes, so the unseen count stays as last fetched
     * until getNonSeenNotificationsCount runs again.
     */
    fun setNotificationsAsOpened() {
        viewModelScope.launch {
            val setNotificationsAsOpenedState = withContext(Dispatchers.IO) {
                notificationRepository.setAllNotificationsOpened()
            }

            when (setNotificationsAsOpenedState) {
                is UiState.Success -> {
                }

                is UiState.Error -> {
                }
            }
        }
    }

}
