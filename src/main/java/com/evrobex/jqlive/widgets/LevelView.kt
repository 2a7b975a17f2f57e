/*
 * Shows a user level as "LvN" text over a background badge chosen by the level's band of ten. Both
 * constructors inflate the layout and cache the two child views, which setLevel then updates.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.foalser.info.bd.R

class LevelView : RelativeLayout {


    var tvLevelNum: TextView? = null

    var bg: ImageView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateViews(context)
    }

    /**
     * If the layout lacks one of these ids, that field stays null and setLevel skips it.
     */
    private fun inflateViews(context: Context?) {
        inflate(context, R.layout.layout_level_view, this)
        tvLevelNum = findViewById(R.id.tvLevelNum)
        bg = findViewById(R.id.ivLevelBg)
    }

    fun setLevel(level:Int?){
        // Null and values below 1 are shown as level 1, e.g. both null and -3 give Lv1.
        var nLevel: Int = level ?:1
        if (nLevel<1) nLevel = 1
        // The text is capped while the number is not, e.g. 150 shows "Lv99+".
        tvLevelNum?.text = if(nLevel > 99) "Lv99+" else  "Lv$nLevel"
        bg?.let {
            // One image per ten levels: 1-9 use grade 0 (0 cannot reach here after clamping), 37
            // uses grade 3, and 90 and above, 150 included, use grade 9.
            when(nLevel){
                in 0..9 -> it.setImageResource(R.drawable.ic_user_grade_0)
                in 10..19 -> it.setImageResource(R.drawable.ic_user_grade_1)
                in 20..29 -> it.setImageResource(R.drawable.ic_user_grade_2)
                in 30..39 -> it.setImageResource(R.drawable.ic_user_grade_3)
                in 40..49 -> it.setImageResource(R.drawable.ic_user_grade_4)
                in 50..59 -> it.setImageResource(R.drawable.ic_user_grade_5)
                in 60..69 -> it.setImageResource(R.drawable.ic_user_grade_6)
                in 70..79 -> it.setImageResource(R.drawable.ic_user_grade_7)
                in 80..89 -> it.setImageResource(R.drawable.ic_user_grade_8)
                else -> it.setImageResource(R.drawable.ic_user_grade_9)
            }

        }
    }
}
