package am.nikita.fortunecup

import am.nikita.fortunecup.databinding.ItemMenuBinding
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashOpensMainActivityWithFiveTabs() {
        // A first start: the stand-in's IP lookup places the device in Armenia.
        val main = launch(null)
        val tabs = main.findViewById<TabLayout>(R.id.bottom_navigation_main)
        val titles = (0 until tabs.tabCount).map { ItemMenuBinding.bind(tabs.getTabAt(it)!!.customView!!).menuText.text.toString() }
        assertEquals(listOf("Գլխավոր", "Ծանուցումներ", "Գուշակություն", "Օգնություն", "Հաշիվ"), titles)
        assertEquals(0, tabs.selectedTabPosition)
    }
}
