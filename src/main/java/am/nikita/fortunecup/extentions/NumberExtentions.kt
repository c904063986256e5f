package am.nikita.fortunecup.extentions

import android.content.res.Resources

fun Int.getDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Both functions compile to getDpToPx(int); this one is renamed for the JVM.
 */
@JvmName("dpToPx")
fun getDpToPx(dp: Int): Int = dp.getDpToPx()

/**
 * For example 4.56f.roundToString(1) gives "4.6" (the decimal separator follows the default
 * locale).
 */
fun Float.roundToString(digits: Int): String = "%.${digits}f".format(this)
