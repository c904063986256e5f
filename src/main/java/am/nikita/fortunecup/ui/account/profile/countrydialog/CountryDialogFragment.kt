/*
 * Dialog that lists countries, filters them by a search text and returns the picked country to the
 * previous navigation destination under SELECTED_COUNTRY. The first fetch runs in onCreate with no
 * filter. After that, typing and swipe-to-refresh each fetch again with the current text, and
 * empty text becomes null. The countries stream fills the adapter and stops the refresh spinner.
 * The loading stream also stops the spinner once a request ends, and the error stream shows a
 * generic snack bar.
 */
package am.nikita.fortunecup.ui.account.profile.countrydialog

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.DialogFragmentCountryBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setNavigationResult
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.account.profile.adapter.CountryAdapter
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.utils.CustomSnackBar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import org.koin.androidx.viewmodel.ext.android.viewModel

class CountryDialogFragment : BaseDialogFragment<DialogFragmentCountryBinding, MainActivity>() {

    private val viewModel: CountryDialogViewModel by viewModel()

    private val adapter = CountryAdapter()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFragmentCountryBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching here rather than in onViewCreated runs it once per fragment instance, not again
        // each time the view is recreated.
        viewModel.fetchCountries(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        binding?.apply {
            closeButton.setOnSingleClickListener {
                dismiss()
            }
            countryRecycler.adapter = adapter
            // The result is stored before popBackStack, so the previous destination can read it
            // when it comes back to the front.
            adapter.onCountryClick = {
                setNavigationResult(SELECTED_COUNTRY, it)
                findNavController().popBackStack()
            }

            searchTextInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(charSequence: Editable?) {
                    // Empty text is sent as null, so clearing the search asks for the same
                    // unfiltered list as the first fetch.
                    charSequence?.toString()?.let { text ->
                        viewModel.fetchCountries(if (text.isNotEmpty()) text else null)
                    }
                }
            })

            countrySwipeRefresh.setOnRefreshListener {
                searchTextInput.text?.toString()?.let { text ->
                    viewModel.fetchCountries(if (text.isNotEmpty()) text else null)
                }
            }

            // This collector sits inside the binding block, so it is registered only when the
            // binding is present. The snack bar uses fixed strings and ignores the error's
            // content.
            collectWhenStarted(viewModel.showCountryError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    private fun initObservers() {
        collectWhenStarted(viewModel.countries) {
            // A new list means the fetch finished, so the pull-to-refresh indicator is cleared
            // here as well.
            binding?.countrySwipeRefresh?.isRefreshing = false
            adapter.submitList(it)
        }
        // The end of any request ends it too, so a failed or unchanged refresh stops spinning.
        collectWhenStarted(viewModel.showCountryLoading) {
            if (!it) binding?.countrySwipeRefresh?.isRefreshing = false
        }
    }

    companion object {
        /**
         * This is the key under which the chosen country is stored with setNavigationResult. The
         * reading destination must use the same key.
         */
        const val SELECTED_COUNTRY = "selected_country"
    }

}
