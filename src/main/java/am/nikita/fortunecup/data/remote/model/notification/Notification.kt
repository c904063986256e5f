/*
 * A notification model that can be diffed in RecyclerView lists and passed through an Android
 * Parcel. COMPARATOR matches list items by id and compares their contents with data class
 * equality. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. Nullable image and type are each written after an int flag, and booleans are written as
 * ints. Only seen is mutable; every other field is fixed at construction.
 */
package am.nikita.fortunecup.data.remote.model.notification

import am.nikita.fortunecup.data.remote.model.File
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.util.Date

data class Notification(
    val id: String = "",
    val title: String? = null,
    val description: String? = null,
    val image: File? = null,
    val tellerId: String? = null,
    val divinationId: String? = null,
    val opened: Boolean = false,
    var seen: Boolean = false,
    val type: NotificationType? = null,
    val createdAt: Date? = null,
    val isContainVoiceMessage: Boolean = false
) : Parcelable {

    companion object {

        /**
         * Items match by id alone, so a change to opened or seen on the same id shows as changed
         * content, not as a new item.
         */
        val COMPARATOR: DiffUtil.ItemCallback<Notification> = object : DiffUtil.ItemCallback<Notification>() {

            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Notification,
                newItem: Notification
            ): Boolean {
                // Generated equals compares every constructor field, including createdAt, so any
                // difference counts as changed content.
                return oldItem == newItem
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {

            override fun createFromParcel(parcel: Parcel): Notification {
                // Reads fields in the order writeToParcel writes them. The id is non-null here
                // because writeToParcel always writes a non-null id. For image and type, a leading
                // 0 means null, while 1 means the value follows.
                return Notification(
                    id = parcel.readString()!!,
                    title = parcel.readString(),
                    description = parcel.readString(),
                    image = if (parcel.readInt() == 0) null else File.CREATOR.createFromParcel(parcel),
                    tellerId = parcel.readString(),
                    divinationId = parcel.readString(),
                    opened = parcel.readInt() != 0,
                    seen = parcel.readInt() != 0,
                    type = if (parcel.readInt() == 0) null else NotificationType.valueOf(parcel.readString()!!),
                    createdAt = parcel.readSerializable() as Date?,
                    isContainVoiceMessage = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // The 0 or 1 flag tells createFromParcel whether a File follows.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Delegates to File's own writer, which File.CREATOR reads back on the other side.
            this.image.writeToParcel(out, flags)
        }
        out.writeString(tellerId)
        out.writeString(divinationId)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (opened) 1 else 0)
        out.writeInt(if (seen) 1 else 0)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored by enum name, so NotificationType.valueOf throws on read if the name no
            // longer exists.
            out.writeString(this.type.name)
        }
        // createdAt uses Java serialization; a null value round-trips as null.
        out.writeSerializable(createdAt)
        out.writeInt(if (isContainVoiceMessage) 1 else 0)
    }

}
