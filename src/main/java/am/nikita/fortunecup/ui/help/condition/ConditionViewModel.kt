/*
 * Fetches condition entries from the repository on the IO dispatcher and publishes them as a state
 * flow, raising a loading flag before the fetch, lowering it once the result arrives, and emitting
 * failures as one-off error events.
 */
package am.nikita.fortunecup.ui.help.condition

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.Content
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.repository.UsersRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ConditionViewModel(
    private val repository: UsersRepository
) : ViewModel() {

    private val _showConditionLoading = MutableStateFlow(false)
    val showConditionLoading = _showConditionLoading.asStateFlow()

    private val _conditions = MutableStateFlow<List<Content>>(emptyList())
    val conditions = _conditions.asStateFlow()

    /**
     * A conflated channel keeps only the latest undelivered error, so send never suspends and an
     * older unread error is replaced.
     */
    private val _showConditionError = Channel<ErrorResponse>(Channel.CONFLATED)
    val showConditionError = _showConditionError.receiveAsFlow()

    fun loadConditions() {
        _showConditionLoading.value = true

        viewModelScope.launch {
            val state = withContext(Dispatchers.IO) {
                repository.fetchConditions()
            }

            // This is cleared before branching, so the flag drops on both success and error.
            _showConditionLoading.value = false

            // On error, the previously shown list is left unchanged.
            when (state) {
                is UiState.Success -> _conditions.value = state.data
                is UiState.Error -> _showConditionError.send(state.error)
            }
        }
    }
}
