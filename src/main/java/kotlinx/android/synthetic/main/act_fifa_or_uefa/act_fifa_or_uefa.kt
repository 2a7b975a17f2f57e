/*
 * Extension properties on Activity that find the views of act_fifa_or_uefa by their R.id each time
 * they are read, and keep nothing between reads. Every property asserts its result with !!, so a
 * read before setContentView, or on an activity whose content view lacks that id, throws
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.act_fifa_or_uefa

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout

/*
 * What the Kotlin Android Extensions plugin would generate for layout act_fifa_or_uefa:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.appBar: AppBarLayout
    get() = findViewById<AppBarLayout>(R.id.appBar)!!

/**
 * A new findViewById runs on every read, so code that reads this on each keystroke can hold it in
 * a local instead.
 */
val Activity.edSearch: EditText
    get() = findViewById<EditText>(R.id.edSearch)!!

val Activity.ivBack: ImageView
    get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.ivLogoBg: ImageView
    get() = findViewById<ImageView>(R.id.ivLogoBg)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.sdvLogo: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.sdvLogo)!!

val Activity.tvDate: TextView
    get() = findViewById<TextView>(R.id.tvDate)!!

val Activity.tvLatestUpdate: TextView
    get() = findViewById<TextView>(R.id.tvLatestUpdate)!!

val Activity.tvTitle: TextView
    get() = findViewById<TextView>(R.id.tvTitle)!!
