/*
 * Shows the flag icon of each Language in a list, and ListAdapter diffs submitted lists through
 * Language.COMPARATOR so that only changed rows rebind. Each row loads only the icon's
 * original-path image, passing null when the item has no icon.
 */
package am.nikita.fortunecup.ui.home.adapter

import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.databinding.ItemLanguageBinding
import am.nikita.fortunecup.extentions.loadImage
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class LanguageAdapter :
    ListAdapter<Language, LanguageAdapter.ViewHolder>(Language.COMPARATOR) {

    inner class ViewHolder(private val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(item: Language) {
            binding.tellerLanguageFlag.loadImage(item.icon?.originalPath())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLanguageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row binds only when getItem yields a non-null item.
        getItem(position)?.let { holder.bindTo(it) }
    }
}
