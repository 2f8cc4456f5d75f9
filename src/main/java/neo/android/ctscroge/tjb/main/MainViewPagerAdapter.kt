/*
 * Feeds ViewPager2 one page per TabItem and returns each tab's stored fragment as the page. The
 * page count follows the size of whatever list setTabs last stored.
 */
package neo.android.ctscroge.tjb.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.function.menu.TabItem

/**
 * Tab ViewPager2 适配器
 */
class MainViewPagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {
    private var tabs: List<TabItem> = emptyList()

    fun setTabs(tabs: List<TabItem>) {
        this.tabs = tabs
    }

    fun getTabs(): List<TabItem> = tabs

    override fun getItemCount(): Int = tabs.size

    /**
     * Returns the TabItem's own fragment object instead of creating one, and the position must lie
     * in 0 until tabs.size.
     */
    override fun createFragment(position: Int): Fragment = tabs[position].fragment
}
