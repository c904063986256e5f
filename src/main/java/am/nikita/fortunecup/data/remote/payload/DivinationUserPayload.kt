/*
 * Carries optional user profile fields as a parcelable value, writing all eight strings in
 * declaration order and reading them back in that same order.
 */
package am.nikita.fortunecup.data.remote.payload

import android.os.Parcel
import android.os.Parcelable

data class DivinationUserPayload(
    val firstName: String? = null,
    val lastName: String? = null,
    val status: String? = null,
    val language: String? = null,
    val country: String? = null,
    val birthDate: String? = null,
    val birthHour: String? = null,
    val gender: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each field goes through writeString, which accepts null, so an absent value comes back as
     * null rather than as an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(status)
        dest.writeString(language)
        dest.writeString(country)
        dest.writeString(birthDate)
        dest.writeString(birthHour)
        dest.writeString(gender)
    }

    companion object CREATOR : Parcelable.Creator<DivinationUserPayload> {
        /**
         * These reads must stay in the exact order of writeToParcel, because swapping two lines
         * would silently put, say, the country value into language.
         */
        override fun createFromParcel(parcel: Parcel) = DivinationUserPayload(
            firstName = parcel.readString(),
            lastName = parcel.readString(),
            status = parcel.readString(),
            language = parcel.readString(),
            country = parcel.readString(),
            birthDate = parcel.readString(),
            birthHour = parcel.readString(),
            gender = parcel.readString()
        )

        override fun newArray(size: Int): Array<DivinationUserPayload?> = arrayOfNulls(size)
    }
}
