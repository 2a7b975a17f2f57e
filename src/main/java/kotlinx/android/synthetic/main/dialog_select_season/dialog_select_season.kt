/*
 * Fragment extension properties for dialog_select_season that search the fragment's own view
 * through requireView. requireView throws IllegalStateException before onCreateView has returned a
 * view or after onDestroyView, and a missing id throws NullPointerException.
 */
package kotlinx.android.synthetic.main.dialog_select_season

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrobex.jqlive.view.wheel.WheelView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout dialog_select_season:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.tvCancel: TextView
    get() = requireView().findViewById<TextView>(R.id.tvCancel)!!

val Fragment.tvSure: TextView
    get() = requireView().findViewById<TextView>(R.id.tvSure)!!

val Fragment.wvLeft: WheelView
    get() = requireView().findViewById<WheelView>(R.id.wvLeft)!!

val Fragment.wvRight: WheelView
    get() = requireView().findViewById<WheelView>(R.id.wvRight)!!
