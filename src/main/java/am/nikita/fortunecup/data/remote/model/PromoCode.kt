/*
 * Holds a single optional promo code, null when none is given.
 */
package am.nikita.fortunecup.data.remote.model

data class PromoCode(
    val code: String? = null
)
