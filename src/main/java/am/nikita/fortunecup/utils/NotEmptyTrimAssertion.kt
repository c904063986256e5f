/*
 * A validation assertion for a TextInputLayout that fails when its text is blank after trimming.
 */
package am.nikita.fortunecup.utils

import com.afollestad.vvalidator.assertion.Assertion
import com.google.android.material.textfield.TextInputLayout

class NotEmptyTrimAssertion : Assertion<TextInputLayout, NotEmptyTrimAssertion>() {

    override fun isValid(view: TextInputLayout): Boolean {
        // A missing edit text or missing text also fails, and "  " trims to empty and fails.
        view.editText?.text?.trim()?.let {
            return it.isNotEmpty()
        }
        return false
    }

    override fun defaultDescription(): String {
        return "Չի կարող դատարկ լինել"
    }
}
