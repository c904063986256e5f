/*
 * Holds optional user profile fields and flattens them into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must touch the same fields in the same order, so
 * adding or reordering a property means changing both. Strings and the date are written as
 * nullable values, and each enum is preceded by an int flag.
 */
package am.nikita.fortunecup.data.remote.payload

import am.nikita.fortunecup.data.remote.model.user.Gender
import am.nikita.fortunecup.data.remote.model.user.UserStatus

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class UserPayload(
    var firstName: String? = null,
    var lastName: String? = null,
    var status: UserStatus? = null,
    var language: String? = null,
    var country: String? = null,
    var birthDate: Date? = null,
    var birthHour: String? = null,
    var gender: Gender? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // Nullable enums are written as a presence flag followed by the constant name
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status?.name)
        }
        parcel.writeString(language)
        parcel.writeString(country)
        // The Date goes through Java serialization; readSerializable brings it back as a nullable
        // Date, so a null birthDate round-trips as null.
        parcel.writeSerializable(birthDate)
        parcel.writeString(birthHour)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender?.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPayload> {
            override fun createFromParcel(parcel: Parcel): UserPayload {
                return UserPayload(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        UserStatus.valueOf(parcel.readString()!!)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        Gender.valueOf(parcel.readString()!!)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<UserPayload?> {
                return arrayOfNulls(size)
            }

        }
    }
}
