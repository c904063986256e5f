/*
 * Wraps one integer count, which defaults to zero when not supplied.
 */
package am.nikita.fortunecup.data.remote.model.notification

data class Count(
    val count: Int = 0
)
