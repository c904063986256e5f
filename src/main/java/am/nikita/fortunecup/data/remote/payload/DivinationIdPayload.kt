/*
 * Wraps a single optional divinationId, which is null by default.
 */
package am.nikita.fortunecup.data.remote.payload

data class DivinationIdPayload(
    val divinationId: String? = null
)
