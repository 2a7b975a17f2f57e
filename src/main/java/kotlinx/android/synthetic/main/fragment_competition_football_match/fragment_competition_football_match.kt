/*
 * Fragment extension properties for fragment_competition_football_match, each searching the
 * fragment's view by id whenever it is read. The nullable ones (csvSituationView, mSVGAKninghtood,
 * recyclerViewVideo, rlBegin, tvEnd) return null when the fragment has no view or the id is
 * absent. The rest use requireView and !! and throw in those cases.
 */
package kotlinx.android.synthetic.main.fragment_competition_football_match

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.RecyclerViewAtViewPager2
import com.evrobex.jqlive.widgets.FbSituationView
import com.foalser.info.bd.R
import com.opensource.svgaplayer.SVGAImageView

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_competition_football_match:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.csvSituationView: FbSituationView?
    get() = view?.findViewById<FbSituationView>(R.id.csvSituationView)

val Fragment.ivAnimation: ImageView
    get() = requireView().findViewById<ImageView>(R.id.ivAnimation)!!

val Fragment.mSVGAKninghtood: SVGAImageView?
    get() = view?.findViewById<SVGAImageView>(R.id.mSVGAKninghtood)

val Fragment.recyclerViewVideo: RecyclerViewAtViewPager2?
    get() = view?.findViewById<RecyclerViewAtViewPager2>(R.id.recyclerViewVideo)

val Fragment.rlBegin: RelativeLayout?
    get() = view?.findViewById<RelativeLayout>(R.id.rlBegin)

/**
 * Throws IllegalStateException if read after onDestroyView, for instance from a callback posted
 * earlier.
 */
val Fragment.rvTextLive: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvTextLive)!!

val Fragment.switchLive: SwitchCompat
    get() = requireView().findViewById<SwitchCompat>(R.id.switchLive)!!

val Fragment.tvEnd: TextView?
    get() = view?.findViewById<TextView>(R.id.tvEnd)

/**
 * Typed as plain View, so any view class under vDottedLine passes the read.
 */
val Fragment.vDottedLine: View
    get() = requireView().findViewById<View>(R.id.vDottedLine)!!
