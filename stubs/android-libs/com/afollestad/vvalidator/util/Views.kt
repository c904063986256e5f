// Stand-in for the vvalidator library (com.afollestad.vvalidator), not served by any registry here:
// only the members this app calls.
package com.afollestad.vvalidator.util

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
