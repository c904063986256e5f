package am.nikita.fortunecup.data.remote.model

import am.nikita.fortunecup.BuildConfig

import android.os.Parcel
import android.os.Parcelable

/**
 * A stored image or file: its name on the server and its kind. The data class toString() is used
 * as a Glide signature, so it changes whenever the path does.
 */
data class File(
    val path: String = "",
    val type: FileType = FileType.IMAGE
) : Parcelable {

    /**
     * The path goes after one slash. An IMAGE with path "a.png" yields API_IMAGES_URL + "/a.png".
     * Every other type is served from API_FILES_URL.
     */
    fun originalPath(): String {
        return if (type == FileType.IMAGE) {
            BuildConfig.API_IMAGES_URL + "/" + path
        } else {
            BuildConfig.API_FILES_URL + "/" + path
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The path is written first, then the enum name. createFromParcel reads them back in
            // the same order, so both sides must change together.
            writeString(path)
            writeString(type.name)
        }
    }

    class Creator : Parcelable.Creator<File> {
        override fun createFromParcel(parcel: Parcel): File {
            // valueOf throws IllegalArgumentException if the stored name matches no FileType, for
            // example after a constant is renamed.
            return File(
                parcel.readString()!!,
                FileType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<File?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<File> = Creator()
    }
}
