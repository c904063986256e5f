/*
 * Dialog screen that lists conditions from ConditionViewModel in a ContentAdapter, with
 * pull-to-refresh and error feedback. Loading starts in onCreate, before any view exists, and
 * results reach the adapter through the conditions flow collected in initObservers. The adapter
 * can be filled before it is attached to the recycler. The loading flow ends the swipe spinner and
 * shows the full-screen loading view only while no conditions are held, so a reload over existing
 * items shows just the spinner.
 */
package am.nikita.fortunecup.ui.help.condition

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.FragmentTermsBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseDialogFragment
import am.nikita.fortunecup.ui.home.adapter.ContentAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConditionFragment :
    BaseDialogFragment<FragmentTermsBinding, MainActivity>() {

    private val conditionViewModel by viewModel<ConditionViewModel>()
    /**
     * Created once per fragment instance and kept across view recreations; it starts empty and is
     * filled by setItems.
     */
    internal val adapter: ContentAdapter by lazy {
        ContentAdapter(emptyList())
    }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTermsBinding {
        return FragmentTermsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than per view, so recreating the view does not
        // trigger another load.
        conditionViewModel.loadConditions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the delayed attach, so items that arrive early are
        // already in the adapter when it is set.
        initObservers()
        binding?.apply {

            toolbar.setNavigationOnClickListener { baseActivity?.onBackPressed() }
            lifecycleScope.launch {
                // The adapter is attached after 350 ms. If the view is destroyed first, the
                // fragment's lifecycleScope still runs this and touches the captured binding.
                delay(350L)
                termsRecycler.adapter = adapter
            }
            swipeRefresh.setOnRefreshListener {
                conditionViewModel.loadConditions()
            }

            // Each emission shows the same generic title and description; the emitted value itself
            // is not used.
            collectWhenStarted(conditionViewModel.showConditionError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    private fun initObservers() {

        collectWhenStarted(conditionViewModel.showConditionLoading) { showLoading ->
            binding?.apply {
                if (!showLoading) {
                    // Only false is handled, because the swipe gesture shows the spinner itself.
                    swipeRefresh.isRefreshing = false
                }

                // When the list is empty, true shows the loading view and false makes it gone;
                // when items exist, the view is left as it is.
                if (conditionViewModel.conditions.value.isEmpty()) {
                    loadingLayout.loadingView.changeVisible(
                        show = showLoading,
                        goneWhenHidden = true
                    )
                }
            }
        }

        collectWhenStarted(conditionViewModel.conditions) {
            // The whole list is replaced and every row is redrawn.
            adapter.setItems(it)
        }
    }
}
