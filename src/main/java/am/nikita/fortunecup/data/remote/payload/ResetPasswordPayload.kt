/*
 * Carries a username, a code and a new password as a Parcelable, so the three values can pass
 * between Android components. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class ResetPasswordPayload(
    val username: String = "",

    val code: String = "",

    val password: String = ""
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(code)
        parcel.writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetPasswordPayload> {
            override fun createFromParcel(parcel: Parcel): ResetPasswordPayload {
                // Reads the strings in the order writeToParcel wrote them. Each !! throws if a
                // read yields null, but a parcel written by this class holds three non-null
                // strings.
                return ResetPasswordPayload(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ResetPasswordPayload?> {
                return arrayOfNulls(size)
            }

        }
    }

}
