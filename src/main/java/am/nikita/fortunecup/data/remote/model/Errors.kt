/*
 * Carries a single error, an error list, or both, each nullable.
 */
package am.nikita.fortunecup.data.remote.model

data class Errors(
	val error: ErrorResponse? = null,
	val errors: List<ErrorResponse>? = null
)
