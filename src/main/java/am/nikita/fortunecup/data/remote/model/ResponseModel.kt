package am.nikita.fortunecup.data.remote.model

/**
 * Envelope of every API answer: the payload sits under the "data" key.
 */
data class ResponseModel<T>(
    val data: T
)
