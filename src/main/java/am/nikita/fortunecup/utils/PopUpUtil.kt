/*
 * Creates an end-aligned, styled PopupMenu and uses reflection to make its menu items show icons.
 */
package am.nikita.fortunecup.utils

import am.nikita.fortunecup.R

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.PopupMenu

object PopUpUtil {

    @SuppressLint("DiscouragedPrivateApi")
    fun customPopupDirection(context: Context, view: View): PopupMenu {
        val popup = PopupMenu(context, view, Gravity.END, 0, R.style.MyPopupMenu)

        try {
            // Finds the declared field named mPopup, reads it, and calls setForceShowIcon(true) on
            // the object it holds. Any exception is printed and the popup is returned without
            // icons forced, which is also the result when no such field exists.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popup]
                    val classPopupHelper = Class.forName(menuPopupHelper!!.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon", Boolean::class.java
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return popup
    }
}
