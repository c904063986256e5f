package am.nikita.fortunecup.data

import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.Errors
import am.nikita.fortunecup.data.remote.model.ResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * This function - invoke only for network requests which returns ResponseModel<T>
 */
suspend fun <T : Any> safeApiCall(apiCall: suspend () -> ResponseModel<T>): UiState<out T> =
    try {
        // Any throwable from the call, including a null or malformed body, becomes an Error state;
        // only a cancellation is passed on, so the cancelled caller stops.
        UiState.Success(apiCall().data)
    } catch (throwable: Throwable) {
        when (throwable) {
            is CancellationException -> throw throwable
            is HttpException -> {
                UiState.Error(
                    code = throwable.code(),
                    error = convertErrorBody(throwable)
                )
            }
            else -> {
                // Non-HTTP failures such as I/O errors carry no status code, so the code field
                // stays null.
                UiState.Error(error = ErrorResponse(message = throwable.message))
            }
        }
    }

/**
 * This function - invoke only for network requests which not returns or return empty body
 * (example: 201, 200 etc)
 */
suspend fun safeApiCallNoContent(
    apiCall: suspend () -> Response<Unit>
): UiState<Unit> =
    try {
        val response = apiCall()
        // With a Response return type, Retrofit does not throw on non-2xx codes, so the status is
        // checked here rather than relying on HttpException.
        if (response.isSuccessful) {
            UiState.Success(Unit)
        } else {
            UiState.Error(
                code = response.code(),
                error = ErrorResponse(
                    message = response.message(),
                    code = response.code().toString()
                )
            )
        }
    } catch (throwable: Throwable) {
        when (throwable) {
            is CancellationException -> throw throwable
            is HttpException -> {
                UiState.Error(
                    code = throwable.code(),
                    error = convertErrorBody(throwable)
                )
            }
            else -> {
                UiState.Error(error = ErrorResponse(message = throwable.message))
            }
        }
    }

/**
 * Falls back step by step: first entry of the errors list, then the single error field, then the
 * exception's own message and code.
 */
private fun convertErrorBody(throwable: HttpException): ErrorResponse {
    return try {
        // The error body can be read only once, so this must stay the single read.
        val jsonString = throwable.response()?.errorBody()?.string()
        if (jsonString != null) {
            val jsonObject = Gson().fromJson(jsonString, Errors::class.java)
            // An empty errors list falls back to the error field like a missing one.
            val error = jsonObject.errors?.firstOrNull() ?: jsonObject.error
            if (error != null) return error
        }
        ErrorResponse(
            message = throwable.message,
            code = throwable.code().toString()
        )
    } catch (exception: Exception) {
        // Parse failures also yield an ErrorResponse with a null code, so the caller still gets an
        // Error state.
        ErrorResponse(message = exception.message)
    }
}
