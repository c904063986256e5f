/*
 * Wraps a single username in a Parcelable so it can be passed between Android components.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class UsernamePayload(
    val username: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsernamePayload> = object : Parcelable.Creator<UsernamePayload> {
            override fun createFromParcel(parcel: Parcel): UsernamePayload {
                // The !! throws if the parcel holds a null string here. A parcel written by
                // writeToParcel always holds the non-null username.
                return UsernamePayload(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UsernamePayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
