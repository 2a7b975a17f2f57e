/*
 * Shows a three-step progress indicator made of icons, two connecting lines and three labels,
 * inflated in initViews and held in nullable fields. setStep with 0, 1 or 2 enables every icon and
 * label up to and including that step and disables the rest, so their state drawables can tell
 * reached steps from pending ones. The first line is always visible, the second appears from step
 * 1 on, and each line is enabled once the step after it is reached. Any other value leaves all
 * views as they were.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.foalser.info.bd.R

class RealNameStepsView : ConstraintLayout {

    private var stepIdcardIcon: ImageView? = null
    private var stepScanIcon: ImageView? = null
    private var stepUserIcon: ImageView? = null
    private var stepLine1: View? = null
    private var stepLine2: View? = null
    private var stepText1: TextView? = null
    private var stepText2: TextView? = null
    private var stepText3: TextView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context)
    }

    /**
     * At step 0 only the first icon and label are enabled; the second line is hidden and its
     * enabled state is not touched.
     */
    fun setStep(step: Int) {
        when(step) {
            0 -> {
                stepIdcardIcon?.isEnabled = true
                stepScanIcon?.isEnabled = false
                stepUserIcon?.isEnabled = false
                stepLine1?.isEnabled = false
                stepLine1?.visibility = View.VISIBLE
                stepLine2?.visibility = View.GONE
                stepText1?.isEnabled = true
                stepText2?.isEnabled = false
                stepText3?.isEnabled = false
            }
            // Step 1 shows both lines but enables only the first, the link leading into the
            // current step.
            1 -> {
                stepIdcardIcon?.isEnabled = true
                stepScanIcon?.isEnabled = true
                stepUserIcon?.isEnabled = false
                stepLine1?.isEnabled = true
                stepLine1?.visibility = View.VISIBLE
                stepLine2?.isEnabled = false
                stepLine2?.visibility = View.VISIBLE
                stepText1?.isEnabled = true
                stepText2?.isEnabled = true
                stepText3?.isEnabled = false
            }
            2 -> {
                stepIdcardIcon?.isEnabled = true
                stepScanIcon?.isEnabled = true
                stepUserIcon?.isEnabled = true
                stepLine1?.isEnabled = true
                stepLine1?.visibility = View.VISIBLE
                stepLine2?.isEnabled = true
                stepLine2?.visibility = View.VISIBLE
                stepText1?.isEnabled = true
                stepText2?.isEnabled = true
                stepText3?.isEnabled = true
            }
        }
    }

    fun initViews(context: Context) {
        val v = View.inflate(context, R.layout.layout_real_name_steps, this)
        // Lookups go through the value View.inflate returns, which with this as parent is this
        // layout itself; a missing id leaves the field null and setStep skips it.
        stepIdcardIcon = v.findViewById<ImageView?>(R.id.ivStepIdcard)
        stepScanIcon = v.findViewById<ImageView?>(R.id.ivStepScan)
        stepUserIcon = v.findViewById<ImageView?>(R.id.ivStepUser)
        stepLine1 = v.findViewById<View?>(R.id.vStepLine1)
        stepLine2 = v.findViewById<View?>(R.id.vStepLine2)
        stepText1 = v.findViewById<TextView?>(R.id.tvRealNameStep1)
        stepText2 = v.findViewById<TextView?>(R.id.tvRealNameStep2)
        stepText3 = v.findViewById<TextView?>(R.id.tvRealNameStep3)
    }

}
