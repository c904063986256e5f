/*
 * Rating for a divination, with a score defaulting to 1 and optional text.
 */
package am.nikita.fortunecup.data.remote.payload

data class RatePayload(
    val divinationId: String = "",
    val rate: Int = 1,
    val text: String? = null
)
