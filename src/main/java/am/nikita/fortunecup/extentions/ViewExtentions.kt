package am.nikita.fortunecup.extentions

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

private const val SINGLE_CLICK_INTERVAL_MS = 600L
private const val FADE_DURATION_MS = 200L

/**
 * Clicks that come within [SINGLE_CLICK_INTERVAL_MS] of the last accepted click on this view are
 * ignored.
 */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    // Kept per view by this listener. The first click passes as long as elapsedRealtime is at
    // least 600 ms.
    var lastClickTime = 0L
    setOnClickListener {
        // elapsedRealtime counts from boot and does not move when the wall clock is changed.
        val now = SystemClock.elapsedRealtime()
        // For example, clicks at 1000, 1400 and 1700 ms: the first is accepted, 400 ms later is
        // ignored, and 700 ms after the first is accepted.
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onClick(it)
        }
    }
}

/**
 * Shows or hides the view. A hidden view is GONE when [goneWhenHidden] is true, so the parent
 * lays out without it, and INVISIBLE otherwise. [needAnimation] fades the change in or out.
 */
fun View.changeVisible(show: Boolean, goneWhenHidden: Boolean = false, needAnimation: Boolean = false) {
    val target = if (show) View.VISIBLE else if (goneWhenHidden) View.GONE else View.INVISIBLE
    // A cancelled animation skips its withEndAction, so an earlier fade-out cannot hide the view
    // after this call.
    animate().cancel()
    if (!needAnimation || visibility == target) {
        visibility = target
        // Alpha is reset because a cancelled fade can leave it partway.
        alpha = 1f
    } else if (show) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(FADE_DURATION_MS)
    } else {
        animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            visibility = target
            // Opaque again, so a later visible() or changeVisible(true) without animation shows
            // the view at full alpha.
            alpha = 1f
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ImageView.loadImage(imageUrl: String?) {
    Glide.with(this).load(imageUrl).into(this)
}

/**
 * The signature replaces Glide's cache key, so the image is fetched again whenever it changes even
 * if the URL stays the same.
 */
fun ImageView.loadImageWithSignature(imageUrl: String?, signature: String) {
    Glide.with(this).load(imageUrl).signature(ObjectKey(signature)).into(this)
}
