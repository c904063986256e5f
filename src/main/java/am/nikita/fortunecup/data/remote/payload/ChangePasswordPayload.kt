/*
 * Parcelable pair of old and new passwords, both empty by default.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePasswordPayload(
    val oldPassword: String = "",
    val newPassword: String = ""
) : Parcelable
