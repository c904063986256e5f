package am.nikita.fortunecup.data

import am.nikita.fortunecup.data.remote.model.ErrorResponse

/**
 * Success and Error are the only states, so a when over UiState needs no else branch.
 */
sealed class UiState<out T : Any> {

    /**
     * Represents successful data state.
     *
     * @property[data] Successful result object
     * */
    data class Success<out T : Any>(val data: T) : UiState<T>()

    /**
     * Represents failed network state.
     *
     * @param[code] - Http Error codes
     * @param[error] - Error message object
     * */
    data class Error(val code: Int? = null, val error: ErrorResponse) : UiState<Nothing>()
}
