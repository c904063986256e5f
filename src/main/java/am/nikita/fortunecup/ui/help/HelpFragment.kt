/*
 * Shows help steps followed by a button in one RecyclerView, using a ConcatAdapter that stacks
 * helpAdapter above buttonAdapter. Steps load once when the fragment is created and again on
 * swipe-to-refresh, through HelpViewModel. The fragment collects the view model's loading, steps
 * and error flows to drive the refresh spinner, the full-screen loader, the list and an error
 * snackbar. Clicking the button navigates to the condition screen.
 */
package am.nikita.fortunecup.ui.help

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.FragmentHelpBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.common.ButtonAdapter
import am.nikita.fortunecup.ui.help.adapter.HelpStepAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpFragment : BaseFragment<FragmentHelpBinding, MainActivity>() {
    private val helpViewModel by viewModel<HelpViewModel>()

    /**
     * Starts with no items and is filled only by the helpSteps collector in initObservers.
     */
    private val helpAdapter by lazy { HelpStepAdapter(emptyList()) }
    private val buttonAdapter by lazy { ButtonAdapter() }

    private var concatAdapter: ConcatAdapter? = null

    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHelpBinding {
        return FragmentHelpBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onViewCreated runs it once per fragment instance, so
        // recreating the view reuses steps already held by the view model.
        helpViewModel.loadHelpSteps()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()
        binding?.apply {
            // The ConcatAdapter is rebuilt for each new view, while the two child adapters are
            // lazily created once and reused across views.
            concatAdapter = ConcatAdapter(helpAdapter, buttonAdapter)
            helpRecycler.adapter = concatAdapter

            swipeRefresh.setOnRefreshListener {
                helpViewModel.loadHelpSteps()
            }
            collectWhenStarted(helpViewModel.showHelpError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }

            buttonAdapter.setOnButtonClick {
                findNavController().navigate(
                    HelpFragmentDirections.actionToConditionFragment()
                )
            }
        }
    }

    private fun initObservers() {
        collectWhenStarted(helpViewModel.showHelpLoading) {
            binding?.apply {
                // Only clears the spinner, because the swipe gesture itself turns it on; a load
                // started from onCreate never shows it.
                if (!it) {
                    swipeRefresh.isRefreshing = false
                }
                // The full-screen loader appears only while the list is empty, so a refresh with
                // steps already shown uses just the swipe spinner.
                if (helpViewModel.helpSteps.value.isEmpty()) {
                    loadingLayout.loadingView.changeVisible(it, true)
                }
            }
        }

        collectWhenStarted(helpViewModel.helpSteps) { steps ->
            helpAdapter.setItems(steps)
        }
    }
}
