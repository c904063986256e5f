/*
 * Builds the account screen, which shows either a logged-in group or a guest group depending on
 * the stored login flag, and asks the view model to load the user only when someone is logged in.
 * Button clicks lead to navigation or to confirmation dialogs for deactivating the account and for
 * logging out. Each user emitted by the view model fills the name, avatar and wallet fields and
 * sets the handlers that need that user. It also reads a one-shot "filled_amount" navigation
 * result to show a top-up snackbar. initObservers links the loading, error and deactivation flows
 * to the spinners and snackbars, and a successful deactivation clears preferences and reopens the
 * main activity.
 */
package am.nikita.fortunecup.ui.account

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.databinding.DialogCommonBinding
import am.nikita.fortunecup.databinding.FragmentAccountBinding
import am.nikita.fortunecup.extentions.buildCustomDialog
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.loadImageWithSignature
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.afollestad.vvalidator.util.hide
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment : BaseFragment<FragmentAccountBinding, MainActivity>() {

    /**
     * ViewModel provided by Koin for this fragment; it holds the user state and the loading, error
     * and deactivation flows observed below.
     */
    private val accountViewModel: AccountViewModel by viewModel()
    /**
     * Holds the login flag that drives every branch here, and is wiped on logout and after
     * deactivation.
     */
    private val appPreferences: AppPreferences by inject()

    override fun setBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentAccountBinding {
        return FragmentAccountBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribes to the loading, error and deactivation flows before any load is started
        // further down.
        initObservers()

        binding?.apply {
            // The two groups take opposite values of the same flag, so only one of them is visible
            // at a time.
            groupLogged.changeVisible(appPreferences.isUserLogged, true)
            groupGuest.changeVisible(!appPreferences.isUserLogged, true)

            if (appPreferences.isUserLogged) {
                accountViewModel.loadUser()
            }

            // A guest has nothing to load, so the pull spinner is stopped at once; for a logged-in
            // user it is stopped by the showUserLoading observer when loading finishes.
            swipeRefresh.setOnRefreshListener {
                if (appPreferences.isUserLogged) {
                    accountViewModel.loadUser()
                } else {
                    swipeRefresh.isRefreshing = false
                }
            }

            accountLogin.setOnSingleClickListener {
                val action = AccountFragmentDirections.actionToSignInFragment()
                findNavController().navigate(action)
            }

            accountSettings.setOnSingleClickListener {
                val action = AccountFragmentDirections.actionAccountToSettingsFragment()
                findNavController().navigate(action)
            }

            // The view model is only called after the user confirms, and the outcome comes back
            // through userDeactivateEvent or showDeactivateError.
            accountDeactivate.setOnSingleClickListener {
                // Show confirmation dialog
                buildCustomDialog { dialog ->
                    message.text = getString(R.string.deactivate_user_message)
                    okButton.setOnSingleClickListener {
                        accountViewModel.deactivateUser()
                        dialog.dismiss()
                    }
                    cancelButton.setOnSingleClickListener {
                        dialog.dismiss()
                    }
                }.show()
            }

            accountLogOut.setOnSingleClickListener {
                // A new dialog binding is inflated on each click, so the handlers below belong
                // only to this dialog instance.
                val dialogBinding = DialogCommonBinding.inflate(layoutInflater)

                val alertDialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)

                dialogBinding.okButton.setOnSingleClickListener {
                    // On confirm, the dialog is dismissed first, then preferences are cleared and
                    // the main activity is opened, the same steps as clearDataAndNavigateHome.
                    alertDialog.dismiss()
                    this@AccountFragment.appPreferences.clearAllPrefData()
                    accountViewModel.openMainActivity(requireContext())
                }

                dialogBinding.cancelButton.setOnSingleClickListener {
                    alertDialog.dismiss()
                }

                alertDialog.show()
            }

            // Runs on every user emission; a null user is skipped, so the fields keep their
            // previous contents. The click handlers inside are set again on each emission, so they
            // always use the latest user.
            collectWhenStarted(accountViewModel.user) { user ->
                user?.let { user ->
                    binding?.apply {
                        accountTitle.text = "${user.firstName} ${user.lastName}"
                        accountUsername.text = user.username
                        // The second argument is the picture's string form, or "null" when there
                        // is no picture, and it is passed as the image signature.
                        tellerImage.loadImageWithSignature(
                            user.profilePicture?.originalPath(),
                            user.profilePicture.toString()
                        )

                        // Balance information
                        accountBalanceAmount.text = "${user.wallet.balance} ֏"
                        accountBalanceId.text = "ID: ${user.wallet.number}"

                        accountPaymentMethod.setOnSingleClickListener {
                            val action = AccountFragmentDirections.actionAccountToPaymentMethodFragment()
                            findNavController().navigate(action)
                        }

                        accountUserInformation.setOnSingleClickListener {
                            // The current user object is passed as a navigation argument to the
                            // profile screen.
                            val action = AccountFragmentDirections.actionAccountToProfileFragment(user)
                            findNavController().navigate(action)
                        }

                        addBalance.setOnSingleClickListener {
                            // Without a saved card, an info dialog with only an OK button is shown
                            // instead of opening the add-balance screen.
                            if (user.isHasCards) {
                                val action = AccountFragmentDirections.actionToAddBalanceFragment()
                                findNavController().navigate(action)
                            } else {
                                val dialogBinding = DialogCommonBinding.inflate(layoutInflater)
                                dialogBinding.cancelButton.hide()
                                dialogBinding.okButton.setText(R.string.ok)

                                val alertDialog =
                                    DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)

                                dialogBinding.okButton.setOnSingleClickListener {
                                    alertDialog.dismiss()
                                }

                                dialogBinding.title.text = getString(R.string.dialog_title_dear_user)
                                dialogBinding.message.text =
                                    getString(R.string.dialog_description_not_credit_card)
                                alertDialog.show()
                            }
                        }

                        // This reads the value stored under "filled_amount" and then sets it back
                        // to null, so the snackbar appears once even though this block runs on
                        // every user emission. For example, with a balance of 5000 and 2000
                        // filled, the message gets 2000 and 7000.
                        getNavigationResult<Int>("filled_amount")?.let { result ->
                            result.value?.let { filledAmount ->
                                // Now clear the navigation result
                                getNavigationResult<Int>("filled_amount")?.value = null

                                // Show a snackbar when the user returns to this fragment
                                // after filling the balance
                                CustomSnackBar(view).showSnackBar(
                                    getString(R.string.success_filled_balance_title),
                                    getString(
                                        R.string.success_filled_balance_description,
                                        filledAmount,
                                        user.wallet.balance.toInt() + filledAmount
                                    ),
                                    Snackbar.LENGTH_LONG,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after a deactivation is confirmed as successful; it does the same steps as the logout
     * dialog's confirm button.
     */
    private fun clearDataAndNavigateHome() {
        // Clear user data from preferences
        appPreferences.clearAllPrefData()
        
        // Navigate to main screen
        accountViewModel.openMainActivity(requireContext())
    }

    private fun initObservers() {
        // Regular user loading state
        collectWhenStarted(accountViewModel.showUserLoading) { isLoading ->
            binding?.apply {
                // Only the end of a load stops the pull-to-refresh spinner.
                if (!isLoading) swipeRefresh.isRefreshing = false
                // The full-screen loader is shown only while no user is held yet, so a refresh
                // over existing data shows only the pull spinner.
                if (accountViewModel.user.value == null) {
                    loadingLayout.loadingView.changeVisible(isLoading, true)
                }
            }
        }

        // Each error emission shows the same generic snackbar; the emitted value is not used.
        collectWhenStarted(accountViewModel.showUserError) {
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.title_error),
                getString(R.string.error_description)
            )
        }
        
        // Deactivation error state
        collectWhenStarted(accountViewModel.showDeactivateError) {
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.title_error),
                getString(R.string.error_description)
            )
        }

        // Deactivation loading state
        collectWhenStarted(accountViewModel.userDeactivateLoading) { isLoading ->
            binding?.apply {
                // Any deactivation loading change stops the pull spinner, and the full-screen
                // loader follows isLoading whether or not a user is loaded.
                swipeRefresh.isRefreshing = false
                loadingLayout.loadingView.changeVisible(isLoading, true)
            }
        }

        // Deactivation success event - triggers navigation
        collectWhenStarted(accountViewModel.userDeactivateEvent) { isDeactivated ->
            if (isDeactivated) {
                // False emissions are ignored; only a true emission logs out and leaves this
                // screen.
                clearDataAndNavigateHome()
            }
        }
    }
}
