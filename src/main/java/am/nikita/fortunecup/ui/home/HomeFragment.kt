/*
 * Shows the home screen's list of tellers and the navigation out of it to the about, settings and
 * teller-choice screens. Loading starts once when the fragment is created, and a swipe-to-refresh
 * asks the view model to load again. The view model's teller list, loading flag and error stream
 * are collected while the fragment is started. Those collectors decide between a full-screen
 * loading view and the swipe indicator, then hand the list to the adapter and show errors in a
 * snackbar.
 */
package am.nikita.fortunecup.ui.home

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.FragmentHomeBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getDpToPx
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.home.adapter.TellerAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.MarginTopDecoration

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.navigation.fragment.findNavController

import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<FragmentHomeBinding, MainActivity>() {

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Held by the fragment, not the view, so the same adapter and its current list are reattached
     * when the view is recreated.
     */
    private val adapter = TellerAdapter(isCatalog = false)

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called here instead of in onViewCreated so returning from the back stack, which rebuilds
        // only the view, does not start another load.
        homeViewModel.loadTellers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.let {
            it.loadingLayout.loadingView.setBackgroundColor(Color.TRANSPARENT)

            it.homeSwipeRefresh.setOnRefreshListener {
                homeViewModel.loadTellers(isSwipe = true)
            }

            it.homeInformation.setOnSingleClickListener {
                val action = HomeFragmentDirections.actionHomeToAboutFragment()
                findNavController().navigate(action)
            }

            it.homeSettings.setOnSingleClickListener {
                val action = HomeFragmentDirections.actionHomeToSettingsFragment()
                findNavController().navigate(action)
            }

            it.homeRecycler.adapter = adapter

            adapter.onTellerSelectClick = { teller ->
                val action = HomeFragmentDirections.actionToChooseTellerFragment(teller.id)
                findNavController().navigate(action)
            }

            // Each view creation has a new RecyclerView, so this decoration is added once per
            // list.
            it.homeRecycler.addItemDecoration(MarginTopDecoration(16.getDpToPx()))

            it.homeSwipeRefresh.apply {
                // One-shot: once laid out, move the refresh indicator relative to the view's vertical centre
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the offset is set on the first layout pass only. Later
                        // layouts would otherwise reset it.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val scrollBounds = Rect().also { rect -> getDrawingRect(rect) }
                        // For example, a drawing rect with centerY 500 and a 40 px circle gives an
                        // end offset of 500 - 200 = 300.
                        setProgressViewOffset(false, 0, scrollBounds.centerY() - it.homeSwipeRefresh.progressCircleDiameter * 10 / 2)
                    }
                })
            }

            collectWhenStarted(homeViewModel.showTellerLoading) { showTellerLoading ->
                if (!showTellerLoading) {
                    it.homeSwipeRefresh.isRefreshing = false
                }

                // The full-screen loader shows only while no tellers are shown. With a list
                // already on screen, the swipe indicator alone shows reloading.
                if (homeViewModel.tellers.value.isEmpty()) {
                    it.loadingLayout.loadingView.changeVisible(showTellerLoading, needAnimation = true)
                }
            }
        }
    }

    private fun initObservers() {
        collectWhenStarted(homeViewModel.tellers) {
            // Also stops the swipe indicator when new data arrives, whatever the loading flag
            // shows.
            binding?.homeSwipeRefresh?.isRefreshing = false
            adapter.submitList(it)
        }

        // Every emission shows its own snackbar, whatever value it carries.
        collectWhenStarted(homeViewModel.showTellerError) {
            CustomSnackBar(requireView())
                .showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
        }
    }
}
