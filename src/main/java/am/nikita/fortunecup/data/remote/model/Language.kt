/*
 * Carries a language's id, code, display name and optional icon, and writes itself to a Parcel by
 * hand. The three strings go first, in order, then an int marker for the icon, followed by the
 * icon's own File fields when it is present. Creator reads back in exactly that order, so
 * writeToParcel and createFromParcel must change together.
 */
package am.nikita.fortunecup.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

/**
 * Parcelable by hand so that CREATOR is reachable from Kotlin (User reads Language.CREATOR).
 */
data class Language(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val icon: File? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(code)
            writeString(name)
            // 0 marks a missing icon and 1 a present one, whose path and type follow inline.
            icon.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            // The !! calls hold because writeToParcel only writes the non-null strings of the
            // constructor.
            return Language(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.run { if (readInt() == 0) null else File.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = Creator()

        /**
         * Rows match by id; an unchanged row needs every field, icon included, to be equal.
         */
        val COMPARATOR = object : DiffUtil.ItemCallback<Language>() {
            override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
                return oldItem == newItem
            }
        }
    }
}
