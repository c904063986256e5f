/*
 * Serves pages to a ViewPager2 from a list filled by addFragment. createFragment returns the
 * stored instance for each position, so all pages must be added before the pager is given this
 * adapter.
 */
package am.nikita.fortunecup.ui.notification.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(
    parentFragment: Fragment
) : FragmentStateAdapter(parentFragment) {

    private val arrayList: MutableList<Fragment> = mutableListOf()

    override fun createFragment(position: Int): Fragment = arrayList[position]

    fun addFragment(fragment: Fragment) {
        arrayList.add(fragment)
    }

    override fun getItemCount(): Int = arrayList.size
}
