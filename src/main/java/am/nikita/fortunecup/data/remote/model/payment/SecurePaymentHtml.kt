/*
 * Wraps an HTML page for a payment redirect so it can pass through a Parcel. Its one string is the
 * whole payload; createFromParcel reads it back with a non-null assertion, matching writeToParcel,
 * which writes the non-null redirectHtml.
 */
package am.nikita.fortunecup.data.remote.model.payment

import android.os.Parcel
import android.os.Parcelable

data class SecurePaymentHtml(
    val redirectHtml: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectHtml)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurePaymentHtml> = object : Parcelable.Creator<SecurePaymentHtml> {
            override fun createFromParcel(source: Parcel): SecurePaymentHtml = SecurePaymentHtml(source.readString()!!)
            override fun newArray(size: Int): Array<SecurePaymentHtml?> = arrayOfNulls(size)
        }
    }
}
