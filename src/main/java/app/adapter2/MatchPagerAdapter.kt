/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager, and only the current page is
 * resumed. destroyItem has an empty body, so the base class's removal and state saving for
 * off-screen pages do not run.
 */
package app.adapter2

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

class MatchPagerAdapter(var fragments: List<BaseFragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Each call returns the same instance held in the list.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int = fragments.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }
}
