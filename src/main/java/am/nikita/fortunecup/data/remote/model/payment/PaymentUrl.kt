/*
 * Wraps a payment redirect URL so it can pass through a Parcel. The single string is the whole
 * payload; createFromParcel asserts it non-null, which holds because writeToParcel only writes the
 * non-null property.
 */
package am.nikita.fortunecup.data.remote.model.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentUrl(
    val paymentRedirectUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentRedirectUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentUrl> = object : Parcelable.Creator<PaymentUrl> {
            override fun createFromParcel(source: Parcel): PaymentUrl = PaymentUrl(source.readString()!!)
            override fun newArray(size: Int): Array<PaymentUrl?> = arrayOfNulls(size)
        }
    }
}
