/*
 * Lists payment cards in one of two modes fixed at construction. In selectable mode a check mark
 * marks one row; in menu mode each row opens a popup menu. Both modes report through
 * onCardItemClick, passing a null menu item for selection taps. selectedPosition is shared by
 * every holder, so changing it rebinds all rows.
 */
package am.nikita.fortunecup.ui.account.profile.adapter

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.model.payment.CreditCard
import am.nikita.fortunecup.data.remote.model.payment.CreditCardType
import am.nikita.fortunecup.databinding.ItemCreditCardBinding
import am.nikita.fortunecup.utils.PopUpUtil
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show

class SingleCreditCardAdapter(private val isSelectableEnable: Boolean) :
    ListAdapter<CreditCard, SingleCreditCardAdapter.SingleViewHolder>(CreditCard.COMPARATOR) {

    var onCardItemClick: ((creditCard: CreditCard, menuItem: MenuItem?) -> Unit)? = null
    /**
     * This is an index into currentList, not a card id. After a new list is submitted, it refers
     * to whichever card now sits at that index.
     */
    var selectedPosition = 0

    /**
     * Selects the first card with a matching id and returns its index. If no card matches, it
     * returns -1 and leaves the selection unchanged; for example, ids [a, b, c] and "c" give 2.
     */
    fun setSelectedPosition(itemId: String): Int {
        val index = currentList.indexOfFirst { it.id == itemId }
        if (index != -1) {
            selectedPosition = index
            notifyDataSetChanged()
        }
        return index
    }

    fun getSelectedItem(): CreditCard? {
        // A selection of -1, or one past the end of a shorter list, gives null.
        return currentList.getOrNull(selectedPosition)
    }

    override fun submitList(list: List<CreditCard>?) {
        // Passing a fresh copy makes the differ compare lists even when a caller resubmits the
        // same mutated list instance, which ListAdapter would otherwise ignore.
        super.submitList(list?.let { ArrayList(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        val binding = ItemCreditCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The mode never changes, so the choice between check mark and menu is made once per
        // holder rather than on every bind.
        if (isSelectableEnable) {
            binding.itemCardMenu.hide()
            binding.itemCardCheck.show()
        } else {
            binding.itemCardMenu.show()
            binding.itemCardCheck.hide()
        }

        return SingleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    inner class SingleViewHolder(var binding: ItemCreditCardBinding) :
        RecyclerView.ViewHolder(binding.root),
        PopupMenu.OnMenuItemClickListener {
        private var popup: PopupMenu? = null

        fun bindTo(creditCard: CreditCard) {
            with(binding) {
                cardGolderName.text = creditCard.cardHolder
                cardNumber.text = creditCard.cardNumber
                when (creditCard.type) {
                    CreditCardType.MASTERCARD -> {
                        cardImage.setImageResource(R.drawable.ic_master)
                    }
                    CreditCardType.VISA -> {
                        cardImage.setImageResource(R.drawable.ic_visa)
                    }
                    CreditCardType.ARCA -> {
                        cardImage.setImageResource(R.drawable.ic_arca)
                    }
                    else -> cardImage.setImageResource((R.drawable.ic_card_default))
                }

                if (isSelectableEnable) {
                    // The check mark shows only on the row whose current position equals the
                    // stored selection.
                    itemCardCheck.changeVisible(selectedPosition == bindingAdapterPosition, true)
                    itemView.setOnSingleClickListener {
                        // Tapping a different row stores its position and rebinds every row so the
                        // old check mark clears. Tapping the already selected row still reports
                        // the card.
                        if (selectedPosition != bindingAdapterPosition) {
                            selectedPosition = bindingAdapterPosition
                            notifyDataSetChanged()
                        }
                        onCardItemClick?.invoke(creditCard, null)
                    }

                } else {

                    // A reused holder closes any menu still open from its previous binding.
                    popup?.dismiss()

                    itemCardMenu.setOnSingleClickListener {
                        popup?.dismiss()

                        val popup =
                            PopUpUtil.customPopupDirection(it.context, it).also {
                                // The popup is kept so a later tap or rebind can dismiss it.
                                this@SingleViewHolder.popup = it
                            }

                        popup?.menuInflater?.inflate(R.menu.menu_delete, popup.menu)
                        popup?.setOnMenuItemClickListener(this@SingleViewHolder)
                        popup?.show()
                    }

                }
            }
        }

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // The card is looked up by the holder's position at click time, not taken from the
            // card captured at bind time.
            getItem(bindingAdapterPosition)?.let {
                onCardItemClick?.invoke(it, item)
            }
            return true
        }
    }
}
