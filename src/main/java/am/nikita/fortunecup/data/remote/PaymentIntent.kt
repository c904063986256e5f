/*
 * Lists four payment flows, two of them through an attached card.
 */
package am.nikita.fortunecup.data.remote

enum class PaymentIntent {
  ATTACH_CARD,
  PAY_DIVINATION,
  RECHARGE_BALANCE_VIA_ATTACHED_CARD,
  PAY_DIVINATION_VIA_ATTACHED_CARD,
}
