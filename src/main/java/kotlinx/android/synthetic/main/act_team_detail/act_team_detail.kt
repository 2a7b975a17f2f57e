/*
 * Activity extension properties for act_team_detail that look each view up by id on every read and
 * assert that it exists. They are valid only after the activity's content view, holding these ids,
 * is set; a missing id throws NullPointerException.
 */
package kotlinx.android.synthetic.main.act_team_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout
import net.lucode.hackware.magicindicator.MagicIndicator

/*
 * What the Kotlin Android Extensions plugin would generate for layout act_team_detail:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.appBar: AppBarLayout
    get() = findViewById<AppBarLayout>(R.id.appBar)!!

val Activity.ivBack: ImageView
    get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.miTabs: MagicIndicator
    get() = findViewById<MagicIndicator>(R.id.miTabs)!!

/**
 * Read as RelativeLayout, so a different view class under rlTopBg makes the read throw
 * ClassCastException.
 */
val Activity.rlTopBg: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlTopBg)!!

val Activity.sdvLogo: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.sdvLogo)!!

val Activity.tvEn: TextView
    get() = findViewById<TextView>(R.id.tvEn)!!

val Activity.tvZh: TextView
    get() = findViewById<TextView>(R.id.tvZh)!!

val Activity.viewPager2: ViewPager2
    get() = findViewById<ViewPager2>(R.id.viewPager2)!!
