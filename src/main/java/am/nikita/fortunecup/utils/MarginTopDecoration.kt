/*
 * Every item gets the same top offset, the first one included, so the gap also appears above the
 * first row.
 */
package am.nikita.fortunecup.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [margin] pixels above every item.
 */
class MarginTopDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = margin
    }
}
