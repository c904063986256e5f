/*
 * Shows a Material Snackbar whose default content is swapped for an inflated custom layout. The
 * layout has a title, a description and a close button that runs a caller callback before
 * dismissing.
 */
package am.nikita.fortunecup.utils

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.ViewSnackBarBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

class CustomSnackBar(private val view: View) {

    fun showSnackBar(
        title: String?,
        description: String?,
        duration: Int = Snackbar.LENGTH_LONG,
        cancelFun: () -> Unit = {}
    ) {
        val binding: ViewSnackBarBinding =
            ViewSnackBarBinding.bind(View.inflate(view.context, R.layout.view_snack_bar, null))
        val snackBar = Snackbar.make(view, "", duration).apply {
            (view as ViewGroup).removeAllViews()
            (view as ViewGroup).addView(binding.root)

            // Padding, elevation and background tint are cleared so only the custom layout's own
            // look shows.
            view.setPadding(0, 0, 0, 0)
            view.elevation = 0F
            setBackgroundTint(ContextCompat.getColor(this@CustomSnackBar.view.context, android.R.color.transparent))
        }

        binding.apply {
            messageTitle.text = title
            message.text = description
            closeButton.setOnSingleClickListener {
                cancelFun.invoke()
                snackBar.dismiss()
            }
        }

        snackBar.show()
    }
}
