// Stand-in for the PinEditTextField library (com.poovam.pinedittextfield), not served by any
// registry here: only the members this app calls (a plain text field).
package com.poovam.pinedittextfield

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SquarePinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs)
