/*
 * Lists Teller items in one of two layouts chosen by isCatalog. The grid card supports a single
 * selection, and the linear card has a select button that reports the teller through
 * onTellerSelectClick. Selection is stored in selectedPosition, which all grid rows share. It is
 * set either by tapping a grid card or by calling setSelectedPosition with a teller id, and each
 * bind compares the row's position to it. updateOneItem patches one teller's online flag in place
 * and rebinds only that row.
 */
package am.nikita.fortunecup.ui.home.adapter

import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.databinding.ItemTellerCardBinding
import am.nikita.fortunecup.databinding.ItemTellerCardGridBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.loadImage
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class TellerAdapter(var isCatalog: Boolean = true) :
    ListAdapter<Teller, TellerAdapter.ViewHolder>(Teller.COMPARATOR) {

    companion object {
        private const val GRID = 1
        private const val LINEAR = 0
    }

    /**
     * The adapter position of the selected grid card; -1 means no card is selected.
     */
    var selectedPosition = -1


   /**
    * Returns the position of the teller with this id, or -1 when the id is absent, in which case
    * the selection stays unchanged. On a match, all rows rebind so the old highlight clears and
    * the new one shows.
    */
   fun setSelectedPosition(itemId: String): Int {
        val items = currentList
        val index = items.indexOfFirst { it.id == itemId }
        if (index != -1) {
            selectedPosition = index
            notifyItemRangeChanged(0, items.size)
        }
        return index
    }

    var onTellerSelectClick: ((Teller) -> Unit)? = null

    inner class ViewHolder(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("NotifyDataSetChanged")
        fun bindTo(item: Teller) {
            // Each bind creates a new LanguageAdapter filled with this teller's languages.
            val languageAdapter = LanguageAdapter().apply {
                submitList(item.languages)
            }
            // The binding type follows the view type, so an ItemTellerCardBinding means the linear
            // layout and any other binding is cast to the grid binding.
            if (binding is ItemTellerCardBinding) {
                binding.apply {
                    tellerImage.loadImage(item.picture?.originalPath())
                    tellerCountText.text = item.divinationCount.toString()
                    tellerTitle.text = item.nickName
                    tellerOnline.changeVisible(item.isOnline, true)
                    rvLanguages.adapter = languageAdapter
                    tellerCountry.text = item.country?.name
                    tellerRatingBar.rating = item.rating
                    tellerSelectButton.setOnSingleClickListener {
                        onTellerSelectClick?.invoke(item)
                    }
                }
            } else {
                (binding as ItemTellerCardGridBinding).apply {
                    selectTellerConstraint.setOnSingleClickListener {
                        // A tap stores this row as the selection and rebinds every row, which
                        // redraws the previous selection as unselected.
                        selectedPosition = bindingAdapterPosition
                        notifyDataSetChanged()
                    }
                    selectTellerConstraint.isSelected = bindingAdapterPosition == selectedPosition
                    selectTellerIcon.changeVisible(bindingAdapterPosition == selectedPosition, true)

                    tellerImage.loadImage(item.picture?.originalPath())
                    tellerCountText.text = item.divinationCount.toString()
                    tellerTitle.text = item.nickName
                    tellerRatingBar.rating = item.rating
                    tellerOnline.changeVisible(item.isOnline, true)
                    rvLanguages.adapter = languageAdapter
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when (viewType) {
            LINEAR -> ItemTellerCardBinding.inflate(inflater, parent, false)
            else -> ItemTellerCardGridBinding.inflate(inflater, parent, false)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bindTo(it) }
    }

    /**
     * All rows share one view type, chosen from isCatalog whenever RecyclerView asks;
     * onCreateViewHolder maps LINEAR to the linear card and any other value to the grid card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isCatalog) GRID else LINEAR
    }

    /**
     * A null isOnLine leaves the flag unchanged but still rebinds the row, and an unknown id does
     * nothing.
     */
    fun updateOneItem(tellerId: String, isOnLine: Boolean?) {
        val items = currentList
        val index = items.indexOfFirst { it.id == tellerId }
        if (index != -1){
            isOnLine?.let { items[index].isOnline = it }
            notifyItemChanged(index)
        }
    }
}
