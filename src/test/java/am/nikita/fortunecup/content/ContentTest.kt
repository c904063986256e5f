/*
 * Checks the content screens of MainActivity under Robolectric: the teller list on Home, the About
 * pages, the Help steps with the terms dialog, the error and reload path when the backend is down,
 * the loading cover, and a link that no app opens. Each test launches the activity, clicks a view
 * or selects a tab, then calls settle so requests and navigation finish before the navController
 * destination or the shown texts are checked. List rows are read one at a time by scrolling to
 * each position. Web pages are read from the WebView shadow's last loaded data after a simulated
 * page-finished call. The failure test assigns a new backend to the shared field from AppTest.
 */
package am.nikita.fortunecup.content

import am.nikita.fortunecup.AppTest
import am.nikita.fortunecup.R
import am.nikita.fortunecup.ui.MainActivity
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStub

/** Home and About (J16), help steps and conditions (J17). */
class ContentTest : AppTest() {

    /** Home has no filter field: it asks for every teller (no text), in the stand-in's order. */
    @Test
    fun homeListsTheTellersAndSelectOpensChooseTellerWithThatTeller() {
        val main = launch()
        val recycler = main.findViewById<RecyclerView>(R.id.home_recycler)
        // The four names come back in the order the backend serves them.
        assertEquals(listOf("Anahit", "Margarita", "Gohar", "Nino"), tellerNames(recycler))
        // tellerNames left the list scrolled to the end, so row 0 is scrolled back in and bound
        // again before its texts are read.
        recycler.scrollToPosition(0)
        settle(100)
        assertTrue(texts(recycler.findViewHolderForAdapterPosition(0)!!.itemView).containsAll(listOf("152", "Armenia")))

        // Row 2 is the third teller, and the choose-teller screen receives "3" as its string
        // tellerId argument.
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.teller_select_button).performClick()
        settle()
        val nav = navController(main)
        assertEquals(R.id.chooseTellerFragment, nav.currentDestination!!.id)
        assertEquals("3", nav.currentBackStackEntry!!.arguments!!.getString("tellerId"))
    }

    @Test
    fun aboutFromTheInfoIconShowsTheAboutContent() {
        val main = launch()
        main.findViewById<View>(R.id.home_information).performClick()
        settle()
        assertEquals(R.id.aboutFragment, navController(main).currentDestination!!.id)
        // About shows exactly two rows, each a WebView with its own page.
        val pages = webPages(main.findViewById(R.id.about_recycler))
        assertEquals(2, pages.size)
        assertTrue(pages[0].contains("coffee-cup reading"))
        assertTrue(pages[1].contains("Armenian, Russian and English"))
    }

    @Test
    fun helpShowsTheStepsAndItsButtonOpensTheConditions() {
        val main = launch()
        selectTab(main, 3)
        val recycler = main.findViewById<RecyclerView>(R.id.help_recycler)
        val shown = texts(recycler)
        assertEquals(
            listOf("Take a photo of your coffee cup", "Choose a fortune teller", "Fill in your details", "Pay and wait for the answer", "Terms of use"),
            shown
        )
        recycler.findViewById<View>(R.id.usage_condition).performClick()
        settle()
        assertEquals(R.id.conditionFragment, navController(main).currentDestination!!.id)
        // The terms screen is a DialogFragment inside the nav host, and single() fails if none or
        // more than one is open.
        val dialog = navHost(main).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val pages = webPages(dialog.requireView().findViewById(R.id.terms_recycler))
        assertEquals(2, pages.size)
        assertTrue(pages[0].contains("Readings are for entertainment only"))
        assertTrue(pages[1].contains("Your photos and details"))

        // The dialog's back arrow closes it and leaves the Help tab.
        val toolbar = dialog.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        settle()
        assertFalse(main.isFinishing)
        assertEquals(R.id.helpFragment, navController(main).currentDestination!!.id)
        assertTrue(main.findViewById<View>(R.id.help_recycler).isShown)
    }

    @Test
    fun homeShowsAnErrorWhenTellersFailAndASwipeLoadsThemAgain() {
        // The port is kept so a new backend can be started at the address the app already uses.
        val port = backend.port()
        backend.stop()
        val main = launch()
        // With the server stopped, the error text shows somewhere in the window and the teller
        // list stays empty.
        assertTrue(texts(main.window.decorView).contains("Something went wrong. Please try again later."))
        val recycler = main.findViewById<RecyclerView>(R.id.home_recycler)
        assertEquals(emptyList<String>(), tellerNames(recycler))

        backend = BackendStub.start(port)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.home_swipe_refresh)
        // Turning the indicator on and calling the refresh listener directly mimics a pull-down
        // gesture.
        swipe.isRefreshing = true
        refreshListener(swipe).onRefresh()
        settle()
        assertEquals(4, tellerNames(recycler).size)
        // Once the reload has finished, the refresh indicator is off again.
        assertTrue(!swipe.isRefreshing)
    }

    /** The full-screen loader covers Help until its steps arrive. */
    @Test
    fun helpShowsTheLoaderUntilTheStepsArrive() {
        lateinit var main: MainActivity
        synchronized(backend) { // the stand-in answers no request while this is held
            main = launch()
            selectTab(main, 3)
            // The loader check runs while the lock is held, so no steps can have arrived yet;
            // settle after the lock is released lets them arrive.
            assertTrue(currentFragment(main).requireView().findViewById<View>(R.id.loading_layout).isShown)
        }
        settle()
        assertFalse(currentFragment(main).requireView().findViewById<View>(R.id.loading_layout).isShown)
        assertEquals(5, texts(main.findViewById(R.id.help_recycler)).size)
    }

    /** Tapping a link that no installed app opens leaves the page as it is. */
    @Test
    fun aboutLinkThatNoAppOpensIsIgnored() {
        val main = launch()
        main.findViewById<View>(R.id.home_information).performClick()
        settle()
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so tapping a mailto link takes the path where no app is found.
        shadowOf(main.application).checkActivities(true) // no app here opens mailto: links
        val web = main.findViewById<RecyclerView>(R.id.about_recycler).getChildAt(0).findViewById<WebView>(R.id.item_about_web_view)
        // This is a hand-built request marked as a user gesture on the main frame, as a tapped
        // link would be.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("mailto:info@example.com")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handled the URL itself, so the WebView loads nothing, and the
        // screen staying on About shows the activity did not move away.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap))
        assertEquals(R.id.aboutFragment, navController(main).currentDestination!!.id)
    }

    /** The listener a pull-down gesture calls; SwipeRefreshLayout has no public getter. */
    private fun refreshListener(swipe: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener

    /** The nicknames shown, scrolling down the list. */
    private fun tellerNames(recycler: RecyclerView): List<String> =
        (0 until recycler.adapter!!.itemCount).map {
            // Only rows that are laid out have a view holder, so each position is scrolled into
            // view and settled before its title is read.
            recycler.scrollToPosition(it)
            settle(100)
            recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.teller_title).text.toString()
        }

    private fun webPages(recycler: RecyclerView): List<String> {
        // settle first so the rows exist; only the attached rows (childCount) are read, not every
        // adapter item.
        settle()
        return (0 until recycler.childCount).map {
            val row = recycler.getChildAt(it)
            val web = row.findViewById<WebView>(R.id.item_about_web_view)
            // The web engine reports the page loaded, which shows the row.
            shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
            assertTrue(row.isShown)
            // lastLoadDataWithBaseURL holds the HTML the row handed to its WebView, so the page
            // text is checked without rendering it.
            shadowOf(web).lastLoadDataWithBaseURL.data
        }
    }

    private fun selectTab(main: MainActivity, index: Int) {
        // Tab index 3 is Help, as the tests above use it.
        main.findViewById<TabLayout>(R.id.bottom_navigation_main).getTabAt(index)!!.select()
        settle()
    }

}
