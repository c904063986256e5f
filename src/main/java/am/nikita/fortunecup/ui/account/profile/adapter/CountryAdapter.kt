/*
 * Shows countries in a RecyclerView, one name per row, and reports a tapped row through
 * onCountryClick. ListAdapter diffs each submitted list with Country.COMPARATOR, so only the rows
 * that changed are rebound.
 */
package am.nikita.fortunecup.ui.account.profile.adapter

import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.databinding.ItemCountryBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CountryAdapter :
    ListAdapter<Country, CountryAdapter.ViewHolder>(Country.COMPARATOR) {

    /**
     * The callback is read when a row is tapped, not when it is bound, so setting it after the
     * list is shown still takes effect. While it is null, taps do nothing.
     */
    var onCountryClick: ((country: Country) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCountryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(getItem(position) ?: return)
    }

    inner class ViewHolder(private val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(item: Country) {
            binding.countryTitle.text = item.name

            binding.countryRoot.setOnSingleClickListener {
                onCountryClick?.invoke(item)
            }
        }
    }
}
