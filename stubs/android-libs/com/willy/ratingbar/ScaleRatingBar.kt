// Stand-in for the SimpleRatingBar library (com.willy.ratingbar), not served by any registry here:
// only the members this app calls (a 5-star rating bar with whole-star steps).
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

class ScaleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs) {
    init {
        numStars = 5
        stepSize = 1f
    }
}
