/*
 * Holds a user's wallet id, balance and optional number, and flattens them into a Parcel as
 * string, float, string in that order, with Creator reading them back in the same order.
 */
package am.nikita.fortunecup.data.remote.model.user

import android.os.Parcel
import android.os.Parcelable

data class Wallet(
    val id: String = "",
    var balance: Float = 0f,
    val number: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The number may be null and is written as is, while id is never null, so the reader's !! on
     * id holds for parcels written here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeFloat(balance)
            writeString(number)
        }
    }

    class Creator : Parcelable.Creator<Wallet> {
        override fun createFromParcel(parcel: Parcel): Wallet {
            return Wallet(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Wallet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallet> = Creator()
    }
}
