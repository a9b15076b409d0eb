/*
 * Serves pages from a list the screen builds once; the page count and order are exactly the
 * list's. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and its
 * neighbours stop at STARTED.
 */
package lorvabex.client.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager over a fixed list of pages; the tab titles are set by the screen after setupWithViewPager.
 * A state pager removes its pages when a screen sets a new adapter, so the new list's pages are shown.
 */
class FragViewPagerAdapter(fm: FragmentManager, private val mFragmentList: List<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the held instance rather than creating a new one.
     */
    override fun getItem(position: Int): Fragment = mFragmentList[position]

    override fun getCount(): Int = mFragmentList.size
}
