/*
 * Holds an optional title and a description, with a DiffUtil callback for diffing lists of them.
 */
package am.nikita.fortunecup.data.remote.model

import androidx.recyclerview.widget.DiffUtil

data class Content(
	val title: String? = null,
	val description: String
) {
	companion object {
		val COMPARATOR = object : DiffUtil.ItemCallback<Content>() {
			override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean {
				// Equal descriptions mark the same item even when titles differ.
				return oldItem.description == newItem.description
			}

			override fun areContentsTheSame(
				oldItem: Content,
				newItem: Content
			): Boolean {
				return oldItem == newItem
			}
		}
	}
}
