package am.nikita.fortunecup.data.remote.model

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a no-argument constructor exists (Divination uses Teller()).
 * isOnline is a var because TellerAdapter updates it in place.
 */
@Parcelize
data class Teller(
    val id: String = "",
    val nickName: String = "",
    val picture: File? = null,
    val divinationCount: Int = 0,
    var isOnline: Boolean = false,
    val country: Country? = null,
    val rating: Float = 0f,
    val languages: List<Language> = listOf()
) : Parcelable {
    companion object {
        /**
         * Rows match by id. The content check compares every field, languages and isOnline
         * included.
         */
        val COMPARATOR = object : DiffUtil.ItemCallback<Teller>() {
            override fun areItemsTheSame(oldItem: Teller, newItem: Teller): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Teller, newItem: Teller): Boolean {
                return oldItem == newItem
            }
        }
    }
}
