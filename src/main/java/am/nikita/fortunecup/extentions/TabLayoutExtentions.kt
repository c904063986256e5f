package am.nikita.fortunecup.extentions

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.ItemMenuBinding
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout

/**
 * Gives every graph in [navGraphIds] its own tab and its own [NavHostFragment] in [containerId],
 * so each tab keeps its back stack. Only the selected tab's host is attached and is the primary
 * navigation fragment, and only its controller takes back presses; reselecting a tab pops it to
 * its start.
 *
 * Tabs already declared on the layout (TabItem) are reused in order and their icon and text move
 * into the `item_menu` custom view; missing tabs are added. The tab whose graph holds the deep
 * link of [intent] is selected first (the host itself navigates to the link when its graph is
 * created). Returns the selected tab's controller.
 */
fun TabLayout.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()

    val navHosts = navGraphIds.mapIndexed { index, graphId ->
        val tab = getTabAt(index) ?: newTab().also { addTab(it) }
        // The custom view hides the tab's own icon and text, so tab.icon and tab.text are copied
        // into it below.
        tab.setCustomView(R.layout.item_menu)
        val menu = ItemMenuBinding.bind(tab.customView!!)
        menu.menuIcon.setImageDrawable(tab.icon)
        menu.menuText.text = tab.text
        menu.menuBadge.visibility = View.GONE

        val tag = "navHost#$index"
        // The tag depends only on the index. After recreation the restored host is found instead
        // of a second one being added, as long as the graph order stays the same.
        val navHost = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(graphId).also {
                // commitNow makes the host create its controller here, before navController and
                // requireActivity are used below.
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        // NavHostFragment leaves the activity's back button to the fragment back stack, which
        // holds no dialog destinations; the controller's own callback pops those too.
        navHost.navController.setOnBackPressedDispatcher(navHost.requireActivity().onBackPressedDispatcher)
        navHost
    }

    intent.data?.let { uri ->
        val index = navHosts.indexOfFirst { it.navController.graph.hasDeepLink(uri) }
        if (index >= 0) getTabAt(index)?.select()
    }

    fun showTab(position: Int) {
        val transaction = fragmentManager.beginTransaction()
        navHosts.forEachIndexed { index, navHost ->
            navHost.navController.enableOnBackPressed(index == position)
            if (index == position) transaction.attach(navHost) else transaction.detach(navHost)
        }
        // Committed now so the attached host is in place before observers get its controller.
        transaction.setPrimaryNavigationFragment(navHosts[position]).commitNow()
        selectedNavController.value = navHosts[position].navController
    }

    // selectedTabPosition is -1 when no tab is selected, so the first tab is shown. navGraphIds
    // must not be empty, or navHosts[0] throws.
    showTab(selectedTabPosition.coerceAtLeast(0))

    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            showTab(tab.position)
        }

        // Nothing to do here: the next onTabSelected detaches this tab's host.
        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {
            val navController = navHosts[tab.position].navController
            // inclusive = false keeps the start destination; when it is already on top nothing is
            // popped.
            navController.popBackStack(navController.graph.startDestinationId, false)
        }
    })

    return selectedNavController
}
