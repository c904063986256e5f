// Stand-in for the vvalidator library (com.afollestad.vvalidator), not served by any registry here:
// only the members this app calls.
package com.afollestad.vvalidator.assertion

import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout

private fun TextInputLayout.text(): String = editText?.text?.toString().orEmpty()

class LengthAssertion internal constructor() : Assertion<TextInputLayout, LengthAssertion>() {
    private var exactly: Int? = null
    private var lessThan: Int? = null
    private var greaterThan: Int? = null

    fun exactly(length: Int): LengthAssertion = apply { exactly = length }

    fun lessThan(length: Int): LengthAssertion = apply { lessThan = length }

    fun greaterThan(length: Int): LengthAssertion = apply { greaterThan = length }

    override fun isValid(view: TextInputLayout): Boolean {
        val length = view.text().length
        return exactly?.let { length == it } != false &&
            lessThan?.let { length < it } != false &&
            greaterThan?.let { length > it } != false
    }

    override fun defaultDescription(): String = when {
        exactly != null -> "must be exactly $exactly characters"
        lessThan != null -> "must be less than $lessThan characters"
        greaterThan != null -> "must be more than $greaterThan characters"
        else -> "has an invalid length"
    }
}

class MatchesAssertion internal constructor(regex: String) : Assertion<TextInputLayout, MatchesAssertion>() {
    private val regex = Regex(regex)

    override fun isValid(view: TextInputLayout): Boolean = regex.matches(view.text())

    override fun defaultDescription(): String = "must match $regex"
}

class NotEmptyAssertion internal constructor() : Assertion<TextInputLayout, NotEmptyAssertion>() {
    override fun isValid(view: TextInputLayout): Boolean = view.text().isNotEmpty()

    override fun defaultDescription(): String = "cannot be empty"
}

class CustomAssertion internal constructor(
    private val matcher: (TextInputLayout) -> Boolean
) : Assertion<TextInputLayout, CustomAssertion>() {
    override fun isValid(view: TextInputLayout): Boolean = matcher(view)

    override fun defaultDescription(): String = "is invalid"
}

class CheckedAssertion internal constructor() : Assertion<CompoundButton, CheckedAssertion>() {
    override fun isValid(view: CompoundButton): Boolean = view.isChecked

    override fun defaultDescription(): String = "must be checked"
}
