/*
 * Holds a card payment request; amount and divinationId default to null.
 */
package am.nikita.fortunecup.data.remote.payload

data class BindingPaymentPayload(
    val creditCardId: String = "",
    val amount: Int? = null,
    val divinationId: String? = null
)
