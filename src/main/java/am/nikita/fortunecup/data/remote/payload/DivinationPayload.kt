/*
 * Mutable Parcelable divination request; images start as an empty list and userData as null.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DivinationPayload(
    var images: List<String> = ArrayList(),
    var tellerId: String = "",
    var firebaseId: String = "",
    var userData: DivinationUserPayload? = null
) : Parcelable
