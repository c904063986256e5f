/*
 * Registration data as a parcelable whose five non-nullable strings default to empty and are
 * written and read in declaration order.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class RegisterPayload(
    val username: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val password: String = "",
    val firebaseId: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(password)
        dest.writeString(firebaseId)
    }

    companion object CREATOR : Parcelable.Creator<RegisterPayload> {
        /**
         * Each !! depends on writeToParcel having stored a non-null string in that slot, which the
         * non-nullable properties ensure for parcels this class wrote; reordering either side
         * shifts the values, for example putting the password into firebaseId.
         */
        override fun createFromParcel(parcel: Parcel) = RegisterPayload(
            username = parcel.readString()!!,
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            password = parcel.readString()!!,
            firebaseId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RegisterPayload?> = arrayOfNulls(size)
    }
}
