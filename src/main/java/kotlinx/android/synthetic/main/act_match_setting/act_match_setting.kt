/*
 * Activity extension properties for act_match_setting. Each read searches the content view for its
 * R.id and asserts the result with !!, so a layout without that id throws NullPointerException.
 */
package kotlinx.android.synthetic.main.act_match_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.SlideBar
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout act_match_setting:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.iv_index1: ImageView
    get() = findViewById<ImageView>(R.id.iv_index1)!!

/**
 * The four iv_index properties are separate lookups, and none caches, so each read repeats the
 * search of the view tree.
 */
val Activity.iv_index2: ImageView
    get() = findViewById<ImageView>(R.id.iv_index2)!!

val Activity.iv_index3: ImageView
    get() = findViewById<ImageView>(R.id.iv_index3)!!

val Activity.iv_index4: ImageView
    get() = findViewById<ImageView>(R.id.iv_index4)!!

val Activity.ivBack: ImageView
    get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

/**
 * Typed as SlideBar: if the view under sideBar is another class, the read fails with
 * ClassCastException instead of returning null.
 */
val Activity.sideBar: SlideBar
    get() = findViewById<SlideBar>(R.id.sideBar)!!

val Activity.tvAll: TextView
    get() = findViewById<TextView>(R.id.tvAll)!!

val Activity.tvAllSelect: TextView
    get() = findViewById<TextView>(R.id.tvAllSelect)!!

val Activity.tvBeidan: TextView
    get() = findViewById<TextView>(R.id.tvBeidan)!!

val Activity.tvEmphasis: TextView
    get() = findViewById<TextView>(R.id.tvEmphasis)!!

val Activity.tvLottery: TextView
    get() = findViewById<TextView>(R.id.tvLottery)!!

val Activity.tvNoSelect: TextView
    get() = findViewById<TextView>(R.id.tvNoSelect)!!

val Activity.tvNum: TextView
    get() = findViewById<TextView>(R.id.tvNum)!!

/**
 * Has the same name as the Fragment property in dialog_select_season; the receiver type and the
 * import keep them apart.
 */
val Activity.tvSure: TextView
    get() = findViewById<TextView>(R.id.tvSure)!!
