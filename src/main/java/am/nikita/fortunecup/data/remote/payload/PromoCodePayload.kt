/*
 * Pairs a divination identifier with a promo code string; both are required.
 */
package am.nikita.fortunecup.data.remote.payload

data class PromoCodePayload(
    val divinationId: String,
    val promoCode: String
)
