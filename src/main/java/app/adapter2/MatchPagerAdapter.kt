package app.adapter2

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import e.o.d.a0

class MatchPagerAdapter(var fragments: List<BaseFragment>, fm: FragmentManager) :
    a0(fm, 1) {

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int = fragments.size

    /**
     * Empty and without a super call, so nothing the base class does here runs.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }
}
