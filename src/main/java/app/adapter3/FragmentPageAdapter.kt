/*
 * Pages a fixed list of fragments in a ViewPager2. Each page's item id is its fragment's hash
 * code, and containsItem answers only from the ids that createFragment has already handed out.
 */
package app.adapter3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter : FragmentStateAdapter {

    var fragments: List<Fragment> = ArrayList()
    /**
     * Entries are only ever added. An id stays in the set after its fragment leaves the list.
     */
    val fragmentIds: HashSet<Long> = HashSet()

    constructor(fragment: Fragment, mFragments: List<Fragment>) : super(fragment) {
        fragments = mFragments
    }

    constructor(fragmentActivity: FragmentActivity, mFragments: List<Fragment>) : super(fragmentActivity) {
        fragments = mFragments
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // The id is recorded before the fragment is returned, so containsItem recognises this page
        // from then on.
        fragmentIds.add(fragments[position].hashCode().toLong())
        return fragments[position]
    }

    // Item ids are the fragments' hash codes, recorded in fragmentIds when created
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentIds.contains(itemId)
    }
}
