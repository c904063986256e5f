/*
 * Holds two notification on/off flags, each false when not supplied.
 */
package am.nikita.fortunecup.data.remote.model

data class FirebaseDevice(
    val isNotificationEnableFromSystem: Boolean = false,
    val isNotificationEnableFromTeller: Boolean = false
)
