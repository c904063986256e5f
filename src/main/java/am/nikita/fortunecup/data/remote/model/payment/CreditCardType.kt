/*
 * Card brands a CreditCard may carry, parcelled by constant name.
 */
package am.nikita.fortunecup.data.remote.model.payment

enum class CreditCardType {VISA, ARCA, MASTERCARD, OTHER}
