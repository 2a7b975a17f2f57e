package kotlinx.android.synthetic.main.layout_banner_player

import android.view.View
import android.widget.ImageView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout layout_banner_player:
 * the views the code reads through synthetic properties, found by id.
 */

val View.vLoading: ImageView
    get() = findViewById<ImageView>(R.id.vLoading)!!
