/*
 * Shows a registration dialog that checks name, email, password and privacy-consent input, then
 * hands a RegisterPayload to RegisterViewModel. The view model's flows drive the rest of the
 * screen: registerResponse moves to the confirm-code screen, showRegisterLoading swaps the
 * register button's label for a spinner, and showRegisterError shows a Snackbar. The form is built
 * once in onViewCreated and is checked again on each register click. Per-field listeners clear a
 * field's error as the user types and mark its title selected while the field has focus.
 */
package am.nikita.fortunecup.ui.account.signinup.register

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.RegisterPayload
import am.nikita.fortunecup.databinding.DialogFragmentRegistrationBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.hideKeyboard
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.afollestad.vvalidator.form
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterDialogFragment : BaseDialogFragment<DialogFragmentRegistrationBinding, MainActivity>() {

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentRegistrationBinding {
        return DialogFragmentRegistrationBinding.inflate(inflater, container, false)
    }

    companion object {
        const val DUPLICATE_DATA = "duplicate-error"
    }

    private val registerViewModel: RegisterViewModel by viewModel()
    private val preferences: AppPreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            login.setOnSingleClickListener {
                findNavController().navigateUp()
            }

            // The string key given to each inputLayout is the key read back from the validation
            // result in the register click handler, so renaming a key here means renaming its
            // lookup there too.
            val form = form {
                inputLayout(firstName, "firstName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    // lessThan(50) caps the length at 49 characters: a 50-character name fails
                    // with this message.
                    length().lessThan(50).description(getString(R.string.not_more_50_length_name))
                }

                inputLayout(lastName, "lastName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    length().lessThan(50).description(getString(R.string.not_more_50_length_surname))
                }

                inputLayout(email, "email") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    length().lessThan(50).description(getString(R.string.not_more_50_length_email))
                    matches("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$").description(
                        getString(R.string.error_invalid_username)
                    )

                }

                inputLayout(password, "password") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    // With lessThan(20) on the next line, the accepted length is 8 to 19
                    // characters: 7 fails here and 20 fails the next rule.
                    length().greaterThan(7).description(getString(R.string.password_length))
                    length().lessThan(20).description(getString(R.string.not_more_20_length))
                }

                inputLayout(repeatPassword, "repeatPassword") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    length().greaterThan(7).description(getString(R.string.password_length))
                    length().lessThan(20).description(getString(R.string.not_more_20_length))
                    // Compares the raw text of both fields without trimming or ignoring case, so
                    // "secret12 " and "secret12" count as different.
                    assert(getString(R.string.password_not_match)) {
                        passwordInput.text.toString() == repeatPasswordInput.text.toString()
                    }

                }

                // The form fails while the box is unchecked. Any error sets privacyTitle to
                // selected so it can show an error state. Toggling the checkbox resets that state
                // below.
                checkable(privacyCheckBox) {
                    isChecked()
                    onErrors { _, errors ->
                        privacyTitle.isSelected = errors.isNotEmpty()
                    }
                }
            }

            // ClickableSpan only gets taps when the TextView has a LinkMovementMethod, so this
            // must stay alongside the spannable text.
            privacyTitle.movementMethod = LinkMovementMethod.getInstance()
            privacyTitle.setText(generateClickablePrivacyPolicy(), TextView.BufferType.SPANNABLE)

            // Clears the stale validation message on the first edit instead of keeping it until
            // the next submit.
            firstNameInput.doAfterTextChanged { firstName.error = null }
            firstNameInput.setOnFocusChangeListener { _, hasFocus ->
                firstNameTitle.isSelected = hasFocus
            }

            lastNameInput.doAfterTextChanged { lastName.error = null }
            lastNameInput.setOnFocusChangeListener { _, hasFocus ->
                lastNameTitle.isSelected = hasFocus
            }

            emailInput.doAfterTextChanged { email.error = null }
            emailInput.setOnFocusChangeListener { _, hasFocus ->
                emailTitle.isSelected = hasFocus
            }
            passwordInput.doAfterTextChanged { password.error = null }
            passwordInput.setOnFocusChangeListener { _, hasFocus ->
                passwordTitle.isSelected = hasFocus
            }

            repeatPasswordInput.doAfterTextChanged { repeatPassword.error = null }
            repeatPasswordInput.setOnFocusChangeListener { _, hasFocus ->
                repeatPasswordTitle.isSelected = hasFocus
            }

            // Clears the error highlight that onErrors set on privacyTitle, whichever way the box
            // is toggled.
            privacyCheckBox.setOnCheckedChangeListener { _, isChecked ->
                privacyTitle.isSelected = false
            }

            registerButton.setOnSingleClickListener {

                // Runs every assertion above on the current input. Only a fully passing result
                // builds the payload.
                val result = form.validate()
                if (result.success()) {
                    // The email doubles as the username. The stored device id is sent as
                    // firebaseId.
                    val register = RegisterPayload(
                        username = result["email"]!!.asString(),
                        firstName = result["firstName"]!!.asString(),
                        lastName = result["lastName"]!!.asString(),
                        password = result["password"]!!.asString(),
                        firebaseId = preferences.deviceId
                    )
                    registerViewModel.register(register)
                }
                // Runs after every click, whether or not validation passed.
                form.start()
            }

            // Null emissions are ignored. An error with a null message shows an empty Snackbar.
            collectWhenStarted(registerViewModel.showRegisterError) { error ->
                error?.let { Snackbar.make(view, it.message.orEmpty(), Snackbar.LENGTH_LONG).show() }
            }
        }
        // Runs after the binding block, so the slide animation is set even when binding is null.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimationLeftToRight
    }

    /**
     * Makes two phrases inside the privacy text tappable; both open the same conditions screen.
     * Each phrase is linked only at its first occurrence and only if it is found. A phrase that is
     * missing from the text (indexOf gives -1) is left as plain text. The text is returned without
     * underlines.
     */
    private fun generateClickablePrivacyPolicy(): SpannableStringBuilder {
        val privacyText = SpannableStringBuilder(getString(R.string.privacy_text))
        val clickOne = getString(R.string.privacy_first_click)
        val indexOne = privacyText.indexOf(clickOne)
        if (indexOne > -1) {
            // The end index is exclusive: if "Terms" starts at index 9, the span covers 9 to 14,
            // exactly those five characters.
            privacyText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        findNavController().navigate(
                            RegisterDialogFragmentDirections.actionRegisterFragmentToConditionFragment2()
                        )
                    }
                },
                indexOne,
                indexOne + clickOne.length,
                0
            )
        }

        val clickTwo = getString(R.string.privacy_second_click)
        val indexTwo = privacyText.indexOf(clickTwo)
        if (indexTwo > -1) {
            privacyText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        findNavController().navigate(
                            RegisterDialogFragmentDirections.actionRegisterFragmentToConditionFragment2()
                        )
                    }
                },
                indexTwo,
                indexTwo + clickTwo.length,
                0
            )
        }

        // Keeps the whole text, links included, without an underline
        privacyText.setSpan(object :  UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                tp.isUnderlineText = false
            }
        }, 0, privacyText.length, 0)

        return privacyText
    }

    private fun initObservers() {
        // A non-null response means registration succeeded. Its username is passed on to the
        // confirm-code screen.
        collectWhenStarted(registerViewModel.registerResponse) { userData ->
            userData?.let {
                val action = RegisterDialogFragmentDirections.actionToConfirmCodeFragment(true,it.username)
                findNavController().navigate(action)
            }
        }

        // The keyboard is hidden on every emission, both when loading starts and when it ends.
        collectWhenStarted(registerViewModel.showRegisterLoading) {
            hideKeyboard()
            // The safe call skips the update when the view's binding is already gone.
            binding?.registerButton?.apply {
                if (it) {
                    showProgress()
                } else {
                    // Removes the spinner and puts back the button's register label.
                    hideProgress(R.string.register)
                }
            }
        }
    }

}
