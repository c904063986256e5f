/*
 * Shows a list of Content items, each rendering its description as HTML in a transparent WebView
 * under a title. setItems replaces the whole list. Each row stays hidden while its page loads and
 * appears when the WebView reports the page finished. Links the user taps are handed to another
 * app through an ACTION_VIEW intent instead of opening inside the row.
 */
package am.nikita.fortunecup.ui.home.adapter

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.model.Content
import am.nikita.fortunecup.databinding.ItemContentBinding
import am.nikita.fortunecup.extentions.changeVisible
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show

class ContentAdapter(private var items: List<Content>) :
    RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and redraws every row without diffing, so callers pass the full new
     * list.
     */
    fun setItems(items: List<Content>) {
        this.items = items
        notifyDataSetChanged()
    }
    class ViewHolder(private val binding: ItemContentBinding) :
        RecyclerView.ViewHolder(binding.root){

        fun bindTo(item: Content) {
            // The row is hidden first so it does not appear before the WebView has content;
            // onPageFinished below shows it again.
            binding.root.hide()

            with(binding) {
                itemAboutTitle.changeVisible(!item.title.isNullOrEmpty(), true)
                itemAboutTitle.text = root.context.getString(R.string.about_us)
                itemAboutWebView.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    // With null base and history URLs, the description is loaded as inline HTML
                    // markup in UTF-8 rather than fetched from a location.
                    loadDataWithBaseURL(
                        null,
                        item.description,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            root.show()
                        }

                        // Opens tapped links outside the WebView
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // Only navigations started by a user gesture open an external app; a
                            // redirect without a gesture opens nothing.
                            if (request != null && request.hasGesture()) {
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    data = request.url
                                }
                                try {
                                    root.context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // No installed app opens this link; the tap does nothing.
                                }
                            }
                            // Returning true for every request stops the WebView from loading any
                            // URL itself, whether or not an intent was started.
                            return true
                        }

                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
