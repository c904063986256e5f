package am.nikita.fortunecup

import am.nikita.fortunecup.databinding.ItemMenuBinding
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashOpensMainActivityWithFiveTabs() {
        val main = launch()
        val tabs = main.findViewById<TabLayout>(R.id.bottom_navigation_main)
        val titles = (0 until tabs.tabCount).map { ItemMenuBinding.bind(tabs.getTabAt(it)!!.customView!!).menuText.text.toString() }
        assertEquals(listOf("Home", "Notifications", "Divination", "Help", "Account"), titles)
        assertEquals(0, tabs.selectedTabPosition)
    }
}
