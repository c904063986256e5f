/*
 * Shows the about content as a list loaded through AboutViewModel. Loading starts once in onCreate
 * and again on each swipe-to-refresh. Collectors started in onViewCreated drive the refresh
 * indicator, the full-screen loading view, the list items and an error snackbar. The adapter
 * starts empty and receives items through setItems whenever the about flow emits.
 */
package am.nikita.fortunecup.ui.home.about

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.FragmentAboutBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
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

internal class AboutFragment : BaseFragment<FragmentAboutBinding, MainActivity>() {

    private val aboutViewModel by viewModel<AboutViewModel>()
    private val adapter by lazy { ContentAdapter(emptyList()) }

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so recreating the view (for example on
        // return from the back stack) does not start another load.
        aboutViewModel.loadAbout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }
            // Attach the adapter after a short delay
            lifecycleScope.launch {
                delay(350L)
                // The collector may already have filled the lazy adapter before this runs, so
                // attaching later still shows any items it already holds.
                aboutRecycler.adapter = adapter
            }
            swipeRefresh.setOnRefreshListener {
                aboutViewModel.loadAbout()
            }
            collectWhenStarted(aboutViewModel.showAboutError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    private fun initObservers() {
        collectWhenStarted(aboutViewModel.showAboutLoading) {
            binding?.apply {
                // This only turns the swipe indicator off when loading ends, because the
                // SwipeRefreshLayout turns it on itself when the user swipes.
                if (!it) swipeRefresh.isRefreshing = false
                // The full-screen loading view is used only while no content is loaded yet, so
                // refreshing with existing items keeps the list visible.
                if (aboutViewModel.about.value.isEmpty()) loadingLayout.loadingView.changeVisible(
                    it,
                    true
                )
            }
        }
        collectWhenStarted(aboutViewModel.about) {
            adapter.setItems(it)
        }
    }
}
