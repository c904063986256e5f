/*
 * Creates AlertDialogs around custom views with a transparent window background, so only the
 * view's own drawing shows. Callers must still call show().
 */
package am.nikita.fortunecup.utils

import am.nikita.fortunecup.databinding.DialogPaymentErrorBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

object DialogUtil {

    fun generateCustomDialog(activity: Activity, view: View): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Inflates the payment error layout, wraps it through generateCustomDialog, and makes its OK
     * button dismiss that same dialog.
     */
    fun generatePaymentErrorDialog(activity: Activity, inflater: LayoutInflater): AlertDialog {
        val binding = DialogPaymentErrorBinding.inflate(inflater)
        val dialog = generateCustomDialog(activity, binding.root)

        binding.okButton.setOnSingleClickListener {
            dialog.dismiss()
        }

        return dialog
    }
}
