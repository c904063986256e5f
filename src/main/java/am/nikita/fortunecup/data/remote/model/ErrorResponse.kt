/*
 * Error details where status defaults to 500 unless given.
 */
package am.nikita.fortunecup.data.remote.model

data class ErrorResponse(
	val code: String? = null,
	val message: String?,
	val status: Int? = 500,
	val slug: String? = null
)
