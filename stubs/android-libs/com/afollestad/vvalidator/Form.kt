// Stand-in for the vvalidator library (com.afollestad.vvalidator), not served by any registry here:
// only the members this app calls.
package com.afollestad.vvalidator

import android.widget.CompoundButton
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.afollestad.vvalidator.assertion.Assertion
import com.afollestad.vvalidator.assertion.CheckedAssertion
import com.afollestad.vvalidator.assertion.CustomAssertion
import com.afollestad.vvalidator.assertion.LengthAssertion
import com.afollestad.vvalidator.assertion.MatchesAssertion
import com.afollestad.vvalidator.assertion.NotEmptyAssertion
import com.google.android.material.textfield.TextInputLayout

/** Builds a form whose fields are declared in [builder]. */
@Suppress("UnusedReceiverParameter")
fun Fragment.form(builder: Form.() -> Unit): Form = Form().apply(builder)

class Form internal constructor() {
    private val fields = mutableListOf<FormField>()
    private var debounce = 0
    private var started = false

    fun inputLayout(
        inputLayout: TextInputLayout,
        name: String? = null,
        optional: Boolean = false,
        builder: InputLayoutField.() -> Unit
    ): InputLayoutField = InputLayoutField(inputLayout, name, optional).apply(builder).also { add(it) }

    fun checkable(
        view: CompoundButton,
        name: String? = null,
        builder: CheckableField.() -> Unit
    ): CheckableField = CheckableField(view, name).apply(builder).also { add(it) }

    /** Sets the delay, in milliseconds, between an edit and the re-check that [start] turns on. */
    fun useRealTimeValidation(debounce: Int) {
        this.debounce = debounce
    }

    /** Checks every field, showing or clearing each field's error. */
    fun validate(): FormResult {
        val values = mutableMapOf<String, FieldValue>()
        val errors = mutableListOf<FieldError>()
        for (field in fields) {
            errors += field.validate()
            field.name?.let { values[it] = field.value() }
        }
        return FormResult(values, errors)
    }

    /** From now on each text field is checked again whenever its text changes. */
    fun start(): Form {
        if (!started) {
            started = true
            fields.forEach { it.startRealTimeValidation { debounce } }
        }
        return this
    }

    private fun add(field: FormField) {
        fields += field
        if (started) field.startRealTimeValidation { debounce }
    }
}

class FormResult internal constructor(
    private val values: Map<String, FieldValue>,
    private val errors: List<FieldError>
) {
    fun success(): Boolean = errors.isEmpty()

    operator fun get(name: String): FieldValue? = values[name]
}

class FieldValue internal constructor(private val value: String) {
    fun asString(): String = value
}

class FieldError internal constructor(val name: String?, val description: String) {
    override fun toString(): String = description
}

abstract class FormField internal constructor(val name: String?) {
    internal abstract fun validate(): List<FieldError>
    internal abstract fun value(): FieldValue
    internal open fun startRealTimeValidation(debounce: () -> Int) {}
}

class InputLayoutField internal constructor(
    val view: TextInputLayout,
    name: String?,
    private val optional: Boolean
) : FormField(name) {
    private val assertions = mutableListOf<Assertion<TextInputLayout, *>>()

    fun <A : Assertion<TextInputLayout, A>> assert(assertion: A): A = assertion.also { assertions += it }

    fun assert(description: String, matcher: (TextInputLayout) -> Boolean): CustomAssertion =
        assert(CustomAssertion(matcher)).description(description)

    fun length(): LengthAssertion = assert(LengthAssertion())

    fun matches(regex: String): MatchesAssertion = assert(MatchesAssertion(regex))

    fun isNotEmpty(): NotEmptyAssertion = assert(NotEmptyAssertion())

    private fun text(): String = view.editText?.text?.toString().orEmpty()

    /** An optional field left empty passes; otherwise the first failing assertion is shown. */
    override fun validate(): List<FieldError> {
        val errors = if (optional && text().isEmpty()) {
            emptyList()
        } else {
            assertions.filter { !it.isValid(view) }.map { FieldError(name, it.description()) }
        }
        view.error = errors.firstOrNull()?.description
        return errors
    }

    override fun value(): FieldValue = FieldValue(text())

    override fun startRealTimeValidation(debounce: () -> Int) {
        val editText = view.editText ?: return
        val check = Runnable { validate() }
        editText.doAfterTextChanged {
            editText.removeCallbacks(check)
            val delay = debounce()
            if (delay <= 0) validate() else editText.postDelayed(check, delay.toLong())
        }
    }
}

class CheckableField internal constructor(
    val view: CompoundButton,
    name: String?
) : FormField(name) {
    private val assertions = mutableListOf<Assertion<CompoundButton, *>>()
    private var onErrors: ((CompoundButton, List<FieldError>) -> Unit)? = null

    fun isChecked(): CheckedAssertion = CheckedAssertion().also { assertions += it }

    /** [block] gets this field's errors (an empty list when it passes) after each check. */
    fun onErrors(block: (view: CompoundButton, errors: List<FieldError>) -> Unit) {
        onErrors = block
    }

    override fun validate(): List<FieldError> {
        val errors = assertions.filter { !it.isValid(view) }.map { FieldError(name, it.description()) }
        onErrors?.invoke(view, errors)
        return errors
    }

    override fun value(): FieldValue = FieldValue(view.isChecked.toString())
}
