/*
 * Activity extension properties for activity_muckraking, each running findViewById on its R.id
 * anew on every read, with !! turning a missing view into a NullPointerException. Nothing is
 * stored, so reads after a later setContentView find the views of the new layout when it holds the
 * same ids.
 */
package kotlinx.android.synthetic.main.activity_muckraking

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout activity_muckraking:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.clUserInfo: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.clUserInfo)!!

val Activity.sdvAvatar: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.sdvAvatar)!!

val Activity.tvAwayName: TextView
    get() = findViewById<TextView>(R.id.tvAwayName)!!

val Activity.tvFollow: TextView
    get() = findViewById<TextView>(R.id.tvFollow)!!

val Activity.tvHomeName: TextView
    get() = findViewById<TextView>(R.id.tvHomeName)!!

val Activity.tvMuckrakingTitle: TextView
    get() = findViewById<TextView>(R.id.tvMuckrakingTitle)!!

val Activity.tvName: TextView
    get() = findViewById<TextView>(R.id.tvName)!!

val Activity.tvPayBtn: TextView
    get() = findViewById<TextView>(R.id.tvPayBtn)!!

val Activity.tvPlayContent: TextView
    get() = findViewById<TextView>(R.id.tvPlayContent)!!

val Activity.tvPlayType: TextView
    get() = findViewById<TextView>(R.id.tvPlayType)!!

val Activity.tvPrivateMessage: TextView
    get() = findViewById<TextView>(R.id.tvPrivateMessage)!!

val Activity.tvRate: TextView
    get() = findViewById<TextView>(R.id.tvRate)!!

val Activity.tvRed: TextView
    get() = findViewById<TextView>(R.id.tvRed)!!

/**
 * Throws on an activity whose content view lacks tvTime, even if another layout of the app defines
 * that id.
 */
val Activity.tvTime: TextView
    get() = findViewById<TextView>(R.id.tvTime)!!
