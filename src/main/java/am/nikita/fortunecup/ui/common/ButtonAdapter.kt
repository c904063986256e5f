/*
 * Shows exactly one row, whose usageCondition view calls the callback last passed to
 * setOnButtonClick.
 */
package am.nikita.fortunecup.ui.common

import am.nikita.fortunecup.databinding.ItemButtonBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A single row holding the `item_button` button, meant to be appended to a list through a
 * ConcatAdapter.
 */
class ButtonAdapter : RecyclerView.Adapter<ButtonAdapter.ViewHolder>() {

    /**
     * Null until setOnButtonClick is called, and a click before then does nothing.
     */
    private var onButtonClick: (() -> Unit)? = null

    fun setOnButtonClick(onButtonClick: () -> Unit) {
        this.onButtonClick = onButtonClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Fixed at one, whatever was set.
     */
    override fun getItemCount(): Int = 1

    inner class ViewHolder(private val binding: ItemButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.usageCondition.setOnSingleClickListener {
                // The callback is read when the click happens, so a callback set after binding
                // still fires.
                onButtonClick?.invoke()
            }
        }
    }
}
