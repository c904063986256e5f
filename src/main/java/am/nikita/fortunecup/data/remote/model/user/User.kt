/*
 * Represents a user profile that Android can pass between components as a Parcel. writeToParcel
 * flattens the fields in declaration order, and Creator.createFromParcel rebuilds a User by
 * reading them back in exactly that order, so the two methods must change together. Country,
 * Language, File and Wallet write themselves into the same parcel, and enums are stored by name.
 * The companion's CREATOR field is how the framework finds Creator.
 */
package am.nikita.fortunecup.data.remote.model.user

import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.File
import am.nikita.fortunecup.data.remote.model.Language

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import java.util.Date

data class User(
    val id: String = "",
    var username: String = "",
    var firstName: String = "",
    var lastName: String = "",
    val birthDate: Date? = null,
    val birthHour: String? = null,
    val country: Country? = null,
    val email: String? = null,
    val gender: Gender? = null,
    val language: Language? = null,
    var profilePicture: File? = null,
    val status: UserStatus? = null,
    val wallet: Wallet = Wallet(),
    val isHasCards: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(username)
            writeString(firstName)
            writeString(lastName)
            writeSerializable(birthDate)
            writeString(birthHour)
            // Each nullable nested object or enum is preceded by an int marker, 0 for null and 1
            // for present, so the reader knows whether data follows.
            country.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            writeString(email)
            gender.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Enums are written by constant name and read back with valueOf, which throws
                    // on an unknown name, so renaming a constant breaks parcels written before the
                    // rename.
                    writeString(it.name)
                }
            }
            language.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            profilePicture.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            status.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(it.name)
                }
            }
            // The wallet is non-null, so it is written inline with no presence marker.
            wallet.writeToParcel(this, flags)
            // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
            // non-zero value as true.
            writeInt(if (isHasCards) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Arguments are positional and follow the write order; the first four reads use !!
            // because writeToParcel writes them from non-null properties.
            return User(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else parcelableCreator<Country>().createFromParcel(this) },
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else Gender.valueOf(readString()!!) },
                parcel.run { if (readInt() == 0) null else Language.CREATOR.createFromParcel(this) },
                parcel.run { if (readInt() == 0) null else File.CREATOR.createFromParcel(this) },
                if (parcel.readInt() == 0) null else UserStatus.valueOf(parcel.readString()!!),
                Wallet.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
