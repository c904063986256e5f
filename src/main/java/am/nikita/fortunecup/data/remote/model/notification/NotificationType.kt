/*
 * Categories a notification's type can take, parcelled by constant name.
 */
package am.nikita.fortunecup.data.remote.model.notification

enum class NotificationType {
    BY_SYSTEM,
    BY_TELLER,
    DEFAULT
}
