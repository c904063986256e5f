/*
 * Supplies pages for a looping image pager. The pager sees a padded list, while a tap opens a
 * full-screen viewer over the original list. Each page loads its file's original path. With two or
 * more files, pager positions are shifted by one from the original indices, and the two padding
 * pages at the ends are copies. This adapter only pads the list; it never moves the pager itself.
 */
package am.nikita.fortunecup.ui.notification.adapter

import am.nikita.fortunecup.data.remote.model.File
import am.nikita.fortunecup.databinding.ItemPagerBinding
import am.nikita.fortunecup.extentions.loadImage
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.imageviewer.StfalconImageViewer

class InfiniteImageAdapter(
    private val itemListOriginal: List<File>
) : RecyclerView.Adapter<InfiniteImageAdapter.PhotoViewHolder>() {

    // Pads the list with the last item in front and the first item at the end so paging can loop
    private val itemList: List<File> =
        if (itemListOriginal.size > 1)
            /**
             * For example, [A, B, C] becomes [C, A, B, C, A]: the count is 5, and original index i
             * sits at position i + 1. Lists with zero or one item are left unpadded.
             */
            listOf(itemListOriginal.last()) + itemListOriginal + listOf(itemListOriginal.first())
        else
            itemListOriginal

    inner class PhotoViewHolder(
        private val binding: ItemPagerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(image: File) {
            with(binding) {
                itemPagerImage.loadImage(image.originalPath())

                // indexOf returns the first equal File, so if two files are equal the viewer opens
                // at the first one.
                itemPagerImage.setOnSingleClickListener {
                    // The full-screen viewer gets the unpadded list, so each image appears once,
                    // and opens at the tapped image.
                    StfalconImageViewer.Builder(root.context, itemListOriginal) { view, file ->
                        view.loadImage(file?.originalPath())
                    }.withStartPosition(itemListOriginal.indexOf(image)).show()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPagerBinding.inflate(inflater, parent, false)
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // position indexes the padded list, not the original one.
        val item = itemList[position]
        holder.bindTo(item)
    }

    override fun getItemCount(): Int = itemList.size
}
