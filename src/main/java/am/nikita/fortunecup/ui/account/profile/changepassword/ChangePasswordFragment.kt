/*
 * Lets the user change their password through a two-field form. The confirm button validates both
 * fields and, when they pass, sends the old and new passwords to ChangePasswordViewModel. Three
 * flows, collected with the view lifecycle, then toggle the button's progress state, leave the
 * screen when the change succeeds, or show an error snack bar.
 */
package am.nikita.fortunecup.ui.account.profile.changepassword

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.payload.ChangePasswordPayload
import am.nikita.fortunecup.databinding.FragmentChangePasswordBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController

import com.afollestad.vvalidator.form
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment<FragmentChangePasswordBinding, MainActivity>() {

    private val changePasswordViewModel: ChangePasswordViewModel by viewModel()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePasswordBinding {
        return FragmentChangePasswordBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }

            val form = form {
                inputLayout(oldPassword, "oldPassword") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }
                inputLayout(newPassword, "newPassword") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                    // Together with the next rule this accepts 8 to 19 characters. "abcdefgh" (8)
                    // passes, while a 20-character password fails lessThan(20).
                    length().greaterThan(7).description(getString(R.string.password_length))
                    length().lessThan(20).description(getString(R.string.not_more_20_length))
                }
            }

            // Each field's error is cleared only when its own text changes, so an error on the
            // other field stays in place.
            oldPasswordInput.doAfterTextChanged { oldPassword.error = null }
            newPasswordInput.doAfterTextChanged { newPassword.error = null }

            confirmButton.setOnSingleClickListener {
                val result = form.validate()
                // The values are sent exactly as read from the form, without trimming.
                if (result.success()) {
                    changePasswordViewModel.changePassword(
                        ChangePasswordPayload(
                            oldPassword = result["oldPassword"]!!.asString(),
                            newPassword = result["newPassword"]!!.asString()
                        )
                    )
                }
                form.start()
            }

            collectWhenStarted(changePasswordViewModel.showChangePasswordLoading) { isLoading ->
                confirmButton.apply {
                    if (isLoading) showProgress() else hideProgress(R.string.confirm)
                }
            }

            // A false value leaves the user on the screen; only true pops back.
            collectWhenStarted(changePasswordViewModel.changePassword) { changed ->
                if (changed) findNavController().popBackStack()
            }

            // The emitted value is ignored, so every failure shows the same generic error text.
            collectWhenStarted(changePasswordViewModel.showChangePasswordError) {
                CustomSnackBar(view).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }
}
