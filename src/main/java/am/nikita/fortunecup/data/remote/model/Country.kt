/*
 * Parcelable country record whose DiffUtil callback matches items by id.
 */
package am.nikita.fortunecup.data.remote.model

import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
	val id: String = "",
	val code: String = "",
	val name: String = ""
) : Parcelable {
	companion object {
		val COMPARATOR = object : DiffUtil.ItemCallback<Country>() {
			override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean {
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(
				oldItem: Country,
				newItem: Country
			): Boolean {
				// Data class equality compares id, code and name, so a renamed country with the
				// same id is redrawn.
				return oldItem == newItem
			}
		}
	}
}
