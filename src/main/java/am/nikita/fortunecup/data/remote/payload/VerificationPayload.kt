/*
 * Pairs a username with a verification code and makes the pair Parcelable. writeToParcel writes
 * the username first and then the code, and createFromParcel reads them back in that order.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class VerificationPayload(
    val username: String = "",

    val code: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerificationPayload> {
            override fun createFromParcel(parcel: Parcel): VerificationPayload {
                // Swapping these two reads would silently exchange username and code, since both
                // are plain strings and nothing in the parcel labels them.
                return VerificationPayload(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VerificationPayload?> {
                return arrayOfNulls(size)
            }
        }

    }

}
