package am.nikita.fortunecup.ui.common

import am.nikita.fortunecup.databinding.ItemDropDownOrderBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * Drop-down adapter for AutoCompleteTextView fields, one `item_drop_down_order` row per item.
 * Subclasses decide the text of a row in [drawText]. The filter never narrows the list, so the
 * text already in the field does not hide items.
 */
abstract class CommonArrayAdapter<T>(context: Context, private var items: List<T>) :
    BaseAdapter(), Filterable {

    private val inflater = LayoutInflater.from(context)

    abstract fun drawText(textView: TextView?, item: T?)

    /**
     * Keeps the given list itself and redraws the whole drop-down.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * An out-of-range position gives null, so drawText must accept a null item.
     */
    override fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * The id is the position, so ids are not stable across setItems.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a TextView. The row's root is one.
        val textView = convertView as? TextView
            ?: ItemDropDownOrderBinding.inflate(inflater, parent, false).root
        drawText(textView, getItem(position))
        return textView
    }

    override fun getFilter(): Filter = object : Filter() {
        // Every constraint, null included, returns the full list.
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = items
            count = items.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Only redraws; nothing is removed.
            notifyDataSetChanged()
        }
    }
}
