package am.nikita.fortunecup.ui.common.custom

import am.nikita.fortunecup.databinding.JustViewpager2Binding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * A ViewPager2 that loops and turns the page by itself every [AUTO_SCROLL_INTERVAL_MS].
 *
 * With more than one page the adapter must hold a copy of the last page in front and of the first
 * page at the end (as InfiniteImageAdapter does): reaching a copy jumps, without animation, to the
 * page it copies. Positions given to [setOnIndicatorProgress] are real page indexes, without the
 * copies.
 */
class InfiniteViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * One automatic turn every 3 seconds.
         */
        const val AUTO_SCROLL_INTERVAL_MS = 3000L
    }

    private val binding = JustViewpager2Binding.inflate(LayoutInflater.from(context), this, true)
    private val viewPager get() = binding.viewPagerInfinite

    private var onIndicatorProgress: ((Float, Float) -> Unit)? = null
    /**
     * Off until resumeAutoScroll, so setAdapter and idle states schedule nothing before then.
     */
    private var autoScrollEnabled = false

    private val itemCount get() = viewPager.adapter?.itemCount ?: 0

    /**
     * Does nothing with one page or none. Moving +1 from the last real page lands on the end copy,
     * which then jumps back to page 1.
     */
    private val autoScroll = Runnable {
        if (itemCount > 1) viewPager.currentItem += 1
    }

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The reported page flips halfway through a swipe: at position 2, offset 0.3
                // reports 2 and offset 0.6 reports 3.
                val selecting = if (positionOffset < 0.5f) position else position + 1
                onIndicatorProgress?.invoke(realPosition(selecting).toFloat(), positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A user drag cancels the pending turn. It is scheduled again once the pager is
                // idle.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(autoScroll)
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // With 3 real pages (itemCount 5), settling on 0, the copy of the last page,
                    // jumps to 3. Settling on 4, the copy of the first page, jumps to 1.
                    when (viewPager.currentItem) {
                        0 -> viewPager.setCurrentItem(itemCount - 2, false)
                        itemCount - 1 -> viewPager.setCurrentItem(1, false)
                    }
                    scheduleAutoScroll()
                }
            }
        })
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager.adapter = adapter
        // Page 1 is the real first page when the copies are there.
        if (adapter.itemCount > 1) viewPager.setCurrentItem(1, false)
        scheduleAutoScroll()
    }

    /**
     * [listener] gets the real index of the page being scrolled to and the scroll offset (0..1).
     */
    fun setOnIndicatorProgress(listener: (Float, Float) -> Unit) {
        onIndicatorProgress = listener
    }

    fun resumeAutoScroll() {
        autoScrollEnabled = true
        scheduleAutoScroll()
    }

    fun pauseAutoScroll() {
        autoScrollEnabled = false
        removeCallbacks(autoScroll)
    }

    private fun scheduleAutoScroll() {
        // Removing first keeps at most one turn pending.
        removeCallbacks(autoScroll)
        if (autoScrollEnabled) postDelayed(autoScroll, AUTO_SCROLL_INTERVAL_MS)
    }

    /**
     * With 3 real pages: position 1 gives 0, 3 gives 2, copy 0 gives 2, and copy 4 gives 0.
     */
    private fun realPosition(position: Int): Int {
        val realCount = itemCount - 2
        return if (realCount > 0) (position - 1 + realCount) % realCount else 0
    }
}
