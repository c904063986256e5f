/*
 * Parcelable device record with an id, a token, a platform and two notification flags.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Platform defaults to "Android", and both flags default to true.
 */
@Parcelize
data class DevicePayload(
    val deviceId: String = "",
    val firebaseToken: String = "",
    val devicePlatform: String = "Android",
    val isNotificationEnableFromSystem: Boolean = true,
    val isNotificationEnableFromTeller: Boolean = true
) : Parcelable
