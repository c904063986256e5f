package am.nikita.fortunecup

import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun splashOpensMainActivityWithFiveTabs() {
        // A first start: the stand-in's IP lookup places the device in Armenia.
        val main = launch(null)
        // Starts with no saved language, so the IP lookup chooses it.
        val tabs = main.findViewById<TabLayout>(R.id.bottom_navigation_main)
        // The expected titles are in the language that lookup picked, not the "en" default of
        // launch.
        assertEquals(listOf("Գլխավոր", "Ծանուցումներ", "Գուշակություն", "Օգնություն", "Հաշիվ"), tabTitles(main))
        // The first tab is selected on start.
        assertEquals(0, tabs.selectedTabPosition)
    }
}
