// Stand-in for the StfalconImageViewer library (com.stfalcon.imageviewer), not served by any
// registry here: only the members this app calls.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

/** Draws [image] into [imageView]. */
fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T?)
}
