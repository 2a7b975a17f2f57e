/*
 * Shows two linked wheels, where the right wheel lists only those right items whose matchNum
 * equals the matchName of the current left item. onViewCreated reads both lists and the starting
 * indices from arguments and builds the first filter; each left scroll rebuilds the filter and
 * sets a new right adapter. On confirm, selectListener receives the left index into the left list
 * and the right index into the filtered list, not into rightItems.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import app.widget.wheel.adapter.ArrayWheelAdapter
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.WheelViewBean
import kotlinx.android.synthetic.main.dialog_select_season.*

/**
 * 2个轮子的选择器，可用于联赛和赛季选择
 */
class WheelPickerDialog : BaseDialogFragment() {

    var rightItems = mutableListOf<WheelViewBean>()
    lateinit var leftAdapter: ArrayWheelAdapter
    private lateinit var rightAdapter: ArrayWheelAdapter
    private val filteredRightItems = mutableListOf<WheelViewBean>()
    var selectListener: WheelSelectListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_season
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val leftItems: ArrayList<WheelViewBean>? = arguments?.getParcelableArrayList("WHEEL_VIEW_LEFT_LIST_KEY")
        rightItems = arguments?.getParcelableArrayList("WHEEL_VIEW_RIGHT_LIST_KEY") ?: mutableListOf()

        // getInt already yields 0 for an absent key, so the elvis fallback applies only when
        // arguments are null.
        val leftDefaultIndex = arguments?.getInt("WHEEL_VIEW_INDEX_LEFT_KEY") ?: 0
        val rightDefaultIndex = arguments?.getInt("WHEEL_VIEW_INDEX_RIGHT_KEY") ?: 0

        // When there is no left item or no matchName, this fixed string is compared against
        // matchNum instead.
        var leftSelectedVal = "----*"
        leftItems?.get(leftDefaultIndex)?.let { leftSelectedVal = it.matchName ?: leftSelectedVal }

        rightItems.forEach { item ->
            if (leftSelectedVal == item.matchNum) {
                filteredRightItems.add(item)
            }
        }
        leftAdapter = ArrayWheelAdapter(leftItems)
        rightAdapter = ArrayWheelAdapter(filteredRightItems)

        wvLeft.adapter = leftAdapter
        wvRight.adapter = rightAdapter
        wvLeft.isCyclic = false
        wvRight.isCyclic = false

        wvLeft.currentItem = leftDefaultIndex
        // The right default index is applied to the filtered list, not to the full rightItems
        // list.
        wvRight.currentItem = rightDefaultIndex

        tvCancel.setOnClickListener(::cancelClick)
        tvSure.setOnClickListener(::confirmClick)
        wvLeft.setOnItemSelectedListener { index ->
            onLeftItemSelected(leftItems, index)
        }
    }

    private fun cancelClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        dismissAllowingStateLoss()
    }

    private fun confirmClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        selectListener?.run {
            val leftIndex = wvLeft.currentItem
            val rightIndex = wvRight.currentItem
            this.onSelected(
                leftIndex,
                rightIndex
            )
        }
        dismissAllowingStateLoss()
    }

    private fun onLeftItemSelected(leftItems: MutableList<WheelViewBean>?, index: Int) {
        val leftValue = leftItems?.get(index)
        var leftSelectedVal = "----*"
        leftValue?.matchName?.let { leftSelectedVal = it }

        filteredRightItems.clear()
        rightItems.forEach { item ->
            if (leftSelectedVal == item.matchNum) {
                filteredRightItems.add(item)
            }
        }
        wvRight.adapter = ArrayWheelAdapter(filteredRightItems)
        // Selects the last matching item. For example, with matchNum values A, A, B and left
        // matchName A, two items remain and index 1 is selected; no match gives -1.
        wvRight.currentItem = filteredRightItems.size - 1
    }

    interface WheelSelectListener {
        fun onSelected(leftIndex: Int, rightIndex: Int)
    }
}
