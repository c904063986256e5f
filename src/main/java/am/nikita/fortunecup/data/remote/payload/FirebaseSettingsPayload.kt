/*
 * Holds a Firebase identifier and two optional notification flags as a parcelable, encoding each
 * nullable Boolean so that null, true and false stay distinct after a round trip.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class FirebaseSettingsPayload(
    val firebaseId: String = "",
    val isNotificationEnableFromSystem: Boolean? = null,
    val isNotificationEnableFromTeller: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firebaseId)
        // For example, false writes 1 then 0, true writes 1 then 1, and null writes a lone 0, so
        // the reader consumes one int for null and two otherwise.
        isNotificationEnableFromSystem?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        isNotificationEnableFromTeller?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<FirebaseSettingsPayload> {
        // Each nullable flag is stored as a presence int followed by the value int.
        override fun createFromParcel(parcel: Parcel) = FirebaseSettingsPayload(
            firebaseId = parcel.readString()!!,
            isNotificationEnableFromSystem = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isNotificationEnableFromTeller = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FirebaseSettingsPayload?> = arrayOfNulls(size)
    }
}
