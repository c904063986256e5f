/*
 * Holds a saved payment card and lets it travel between Android components through a Parcel, with
 * a DiffUtil callback for list adapters. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order: four strings, then an int flag and, when the flag is 1, the type's
 * enum name.
 */
package am.nikita.fortunecup.data.remote.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class CreditCard(
    val id: String = "",
    val cardNumber: String? = null,
    val cardHolder: String? = null,
    val expDate: String? = null,
    val type: CreditCardType? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cardNumber)
        parcel.writeString(cardHolder)
        parcel.writeString(expDate)
        // 0 marks a missing type, 1 is followed by the enum name
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
    }

    companion object {
        const val FORTUNE_WALLET_ID = "fortune_wallet_id"

        /**
         * Matches rows by id alone, so a card whose other fields change keeps its row and is
         * redrawn when data-class equality over all five fields fails.
         */
        val COMPARATOR = object : DiffUtil.ItemCallback<CreditCard>() {
            override fun areItemsTheSame(oldItem: CreditCard, newItem: CreditCard): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CreditCard, newItem: CreditCard): Boolean {
                return oldItem == newItem
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreditCard> = object : Parcelable.Creator<CreditCard> {
            override fun createFromParcel(parcel: Parcel): CreditCard {
                // Reads in write order; id is asserted non-null because writeToParcel always
                // writes the non-null id first.
                return CreditCard(
                    id = parcel.readString()!!,
                    cardNumber = parcel.readString(),
                    cardHolder = parcel.readString(),
                    expDate = parcel.readString(),
                    type = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // CreditCardType constant.
                        CreditCardType.valueOf(parcel.readString()!!)
                    }
                )
            }

            override fun newArray(size: Int): Array<CreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
