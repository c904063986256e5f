/*
 * Shows notifications on two swipeable tabs, one for each NotificationType, using a ViewPager2
 * linked to a TabLayout. onViewCreated builds a NotificationChildFragment for BY_TELLER and one
 * for BY_SYSTEM, and puts them in a ViewPagerAdapter only when the pager has no adapter yet. It
 * then attaches the tabs to the pager. Tab titles are chosen by page position, so the order of the
 * addFragment calls must match the order of the titles.
 */
package am.nikita.fortunecup.ui.notification

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.databinding.FragmentNotificationsBinding
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.notification.adapter.ViewPagerAdapter
import am.nikita.fortunecup.ui.notification.child.NotificationChildFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NotificationFragment : BaseFragment<FragmentNotificationsBinding, MainActivity>() {

    private lateinit var viewPagerAdapter: ViewPagerAdapter

    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNotificationsBinding {
        return FragmentNotificationsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {

            // The adapter is built and set only when the pager has none, so a pager that already
            // has one keeps its pages.
            if (pager.adapter == null) {
                val byTellerFragment: Fragment =
                    NotificationChildFragment.newInstance(NotificationType.BY_TELLER)
                val bySysFragment: Fragment =
                    NotificationChildFragment.newInstance(NotificationType.BY_SYSTEM)

                viewPagerAdapter = ViewPagerAdapter(this@NotificationFragment).apply {
                    addFragment(byTellerFragment)
                    addFragment(bySysFragment)
                }

                pager.adapter = viewPagerAdapter
            }

            // Keeps one neighbouring page alive, so with two pages both child fragments stay
            // created.
            pager.offscreenPageLimit = 1
            // attach() needs the pager to already have an adapter, which is why this runs after
            // the block above.
            TabLayoutMediator(
                notificationTabLayout, pager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = when (position) {
                    // Position 0 is the BY_TELLER page and position 1 is the BY_SYSTEM page,
                    // following the addFragment order.
                    0 -> getString(R.string.fortune_teller)
                    1 -> getString(R.string.application)
                    else -> "Unknown"
                }
            }.attach()
        }
    }
}
