/*
 * Shows a list of help steps as alternating left and right rows, each with a number icon, a main
 * icon and a title. Both icons are loaded from their original paths through loadImage. setItems
 * swaps in a new list and redraws every row. Each row picks its side from its adapter position and
 * hides the connecting arrow on the final row, so how a row looks depends on both its index and
 * the current item count.
 */
package am.nikita.fortunecup.ui.help.adapter

import am.nikita.fortunecup.data.remote.model.HelpStep
import am.nikita.fortunecup.databinding.ItemHelpBinding
import am.nikita.fortunecup.extentions.loadImage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show

/**
 * helpSteps is a var so setItems can replace it; getItemCount and onBindViewHolder both read
 * whatever list is current.
 */
class HelpStepAdapter(private var helpSteps: List<HelpStep>) :
    RecyclerView.Adapter<HelpStepAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(helpSteps[position])
    }

    override fun getItemCount(): Int {
        return helpSteps.count()
    }

    fun setItems(helpSteps: List<HelpStep>) {
        this.helpSteps = helpSteps
        // A full refresh also rebinds the row that used to be last, so its arrow comes back when
        // the list grows.
        notifyDataSetChanged()
    }

    /**
     * Inner so bindTo can read the adapter's itemCount when deciding whether this row is the last.
     */
    inner class ViewHolder(private val binding: ItemHelpBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(item: HelpStep) {
            binding.apply {

                // Steps alternate between the left and right side of the list
                if (bindingAdapterPosition % 2 == 0) {
                    // The other side's views are hidden first because a recycled holder may still
                    // show the opposite side from its previous position.
                    rightHelpNumber.hide()
                    itemHelpRightImage.hide()
                    itemHelpRightArrow.hide()
                    leftHelpNumber.show()
                    leftHelpNumber.loadImage(imageUrl = item.numberIcon.originalPath())
                    itemHelpLeftImage.show()
                    itemHelpLeftImage.loadImage(imageUrl = item.icon.originalPath())
                    itemHelpLeftArrow.show()
                    helpDecription.text = item.title
                } else {
                    leftHelpNumber.hide()
                    itemHelpLeftImage.hide()
                    itemHelpLeftArrow.hide()
                    rightHelpNumber.show()
                    rightHelpNumber.loadImage(imageUrl = item.numberIcon.originalPath())
                    itemHelpRightImage.show()
                    itemHelpRightImage.loadImage(imageUrl = item.icon.originalPath())
                    itemHelpRightArrow.show()
                    helpDecription.text = item.title
                }

                // The last step has no arrow pointing to a next one
                if (itemHelpLeftArrow.visibility != View.GONE && bindingAdapterPosition == itemCount - 1) {
                    // With three steps, position 2 is even and last, so its left arrow is shown
                    // above and then removed here.
                    itemHelpLeftArrow.visibility = View.GONE
                }

                // The visibility check only skips hiding an arrow that is already gone; hiding on
                // the last row is unconditional in effect.
                if (itemHelpRightArrow.visibility != View.GONE && bindingAdapterPosition == itemCount - 1) {
                    itemHelpRightArrow.visibility = View.GONE
                }
            }
        }
    }
}
