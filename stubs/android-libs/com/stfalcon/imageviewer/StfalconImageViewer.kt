// Stand-in for the StfalconImageViewer library (com.stfalcon.imageviewer), not served by any
// registry here: only the members this app calls.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.stfalcon.imageviewer.loader.ImageLoader

/** A full-screen dialog that pages through [images], each drawn by [imageLoader]. */
class StfalconImageViewer<T> private constructor(
    private val context: Context,
    private val images: List<T>,
    private val imageLoader: ImageLoader<T>,
    private val startPosition: Int
) {
    private val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    private fun show() {
        dialog.setContentView(ViewPager2(context).apply {
            adapter = PagesAdapter()
            setCurrentItem(startPosition, false)
        })
        dialog.show()
    }

    private inner class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            imageLoader.loadImage(holder.itemView as ImageView, images[position])
        }

        override fun getItemCount(): Int = images.size
    }

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) {
        private var startPosition = 0

        /** The page shown first. */
        fun withStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(context, images, imageLoader, startPosition).also { it.show() }
    }
}
