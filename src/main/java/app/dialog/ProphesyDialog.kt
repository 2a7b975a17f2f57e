/*
 * A dialog where the user stakes points on one option of a prediction. Its arguments supply the
 * point balance, the minimum stake, the option index, the prediction item, a list of preset
 * amounts and the room id. Tapping a preset or "all" fills the amount field. A text watcher copies
 * that amount into the principal view and shows the estimated profit, which is the amount times
 * the option's rate, rounded. Confirm checks the principal against the minimum and posts the
 * prediction. On success it passes the 1-based option number and the new balance to the listener,
 * then dismisses.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.net.ToastUtils
import app.res.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ProphesyListBeanItem
import com.evrobex.jqlive.model.UserPointsResult

/*
* @desc 发表预言
*/
class ProphesyDialog : BaseDialogFragment() {
    private lateinit var mAdapter: ProphesyAdapter
    //用户可用积分
    private var integral: Int = 0
    //最低参与积分数
    private var minIntegral: Int = 10
    /**
     * Payout rate of the chosen option, taken from playItem in onViewCreated. It stays 0.0 when
     * the item or the option is missing, so the profit then always shows 0.
     */
    private var rate: Double = 0.0
    private var playItem: ProphesyListBeanItem? = null
    /**
     * Index into playItem.optionData; it must lie within that list, or get throws when the dialog
     * is created and when it is submitted.
     */
    private var playPosition: Int = 0
    /**
     * Called only after a successful submission, never on error or plain dismissal.
     */
    var listener: OnPointsUpdateListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_prophesy
    }

    /**
     * Hides the soft keyboard opened for the amount field. Nothing happens when the view is
     * already gone, and any exception is printed rather than thrown.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val etChat = view?.findViewById<EditText>(ViewIds.edIntegral)
        etChat?.let { editText ->
            try {
                val imm = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to 0 points, a minimum of 10 and the first option.
        integral = arguments?.getInt("PROPHESY_INTEGRAL", 0) ?: 0
        minIntegral = arguments?.getInt("PROPHESY_PLAY_MIN_INTEGRAL", 10) ?: 10
        playPosition = arguments?.getInt("PROPHESY_PLAY_POSITION", 0) ?: 0
        playItem = arguments?.getParcelable("PROPHESY_PLAY_ITEM_BEAN")
        requireView().findViewById<TextView>(ViewIds.tvIntegral).text = integral.toString()
        requireView().findViewById<EditText>(ViewIds.edIntegral).setHint("最低参与${minIntegral}积分")

        playItem?.let { item ->
            rate = item.optionData?.get(playPosition)?.rate?.toDouble() ?: 0.0
            requireView().findViewById<TextView>(ViewIds.tvTitle).text = item.title
            requireView().findViewById<TextView>(ViewIds.tvResult).text = item.optionData?.get(playPosition)?.content ?: ""
        }
        mAdapter = ProphesyAdapter()

        requireView().findViewById<RecyclerView>(ViewIds.rvIntegral)?.layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(ViewIds.rvIntegral)?.adapter = mAdapter
        mAdapter.setList(arguments?.getStringArrayList("PROPHESY_PLAY_CONFIG"))
        // Presets are compared as integers with the balance. With a balance of 50, "100" shows the
        // insufficient-points toast and "20" fills the field, which fires the watcher below. Each
        // preset must parse as an integer, or parseInt throws.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mAdapter.data[i]
            if (Integer.parseInt(item) > integral) {
                ToastUtils.showToast("积分不足")
            } else {
                requireView().findViewById<EditText>(ViewIds.edIntegral).setText(item)
            }

        }
        //全部
        requireView().findViewById<TextView>(ViewIds.tvAll)?.setOnClickListener {
            // Copies the displayed balance into the field to stake everything; the minimum is only
            // checked on confirm.
            requireView().findViewById<EditText>(ViewIds.edIntegral).setText(requireView().findViewById<TextView>(ViewIds.tvIntegral).text)
        }

        //发表预言
        requireView().findViewById<TextView>(ViewIds.tvSure)?.setOnClickListener {
            // Reads tvPrincipal, not the edit field. The watcher sets it to "0" for empty input,
            // so with a minimum of 10 an empty field shows the minimum toast.
            val inputIntegral = requireView().findViewById<TextView>(ViewIds.tvPrincipal).text.toString()
            if (Integer.parseInt(inputIntegral) >= minIntegral) {
                playItem?.let { it ->
                    val hashMap = LinkedHashMap<String, Any>()
                    // A missing id is sent as "", a missing option number as "0" and a missing
                    // room id as 0.
                    hashMap["id"] = it.id?:"" //预言题id
                    hashMap["point"] = requireView().findViewById<TextView>(ViewIds.tvPrincipal).text.toString()
                    hashMap["optionNum"] = it.optionData?.get(playPosition)?.num?:"0"   //预言选项序号
                    hashMap["roomId"] = arguments?.getLong("ANCHOR_ROOM_ID", 0L)?:0L   //房间id

                    NetworkApi.getMatchPredict(context, 4, hashMap, object : ResultCallback<UserPointsResult>(UserPointsResult::class.java) {
                        override fun onSuccess(response: UserPointsResult) {
                            // playPosition + 1 turns the 0-based index into a 1-based option
                            // number; the points default to "0" when the response carries none.
                            listener?.onPointsUpdated(playPosition + 1, response.data?.userPoints ?: "0")
                            dismiss()
                            ToastUtils.showToast("预言成功")
                        }

                        // After the base handling, the server message is shown and the dialog
                        // stays open so the user can retry.
                        override fun showError(status: Int?, s: String?) {
                            super.showError(status, s)
                            ToastUtils.showToast(s)
                        }
                    })
                }
            } else {
                ToastUtils.showToast("最低参与${minIntegral}积分")

            }

        }

        // 本金变化监听
        requireView().findViewById<EditText>(ViewIds.edIntegral).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val textIsNull = s.isNullOrEmpty()
                if (textIsNull) {
                    requireView().findViewById<TextView>(ViewIds.tvPrincipal).text = "0"
                    requireView().findViewById<TextView>(ViewIds.tvProfit).text = "0"
                } else {
                    requireView().findViewById<TextView>(ViewIds.tvPrincipal).text = s.toString()
                    // Adding 0.5 and truncating rounds half up for non-negative values. An amount
                    // of 100 at rate 1.85 gives 185.0, shown as 185, and at rate 1.855 it gives
                    // 185.5, shown as 186.
                    val profit = s.toString().toDouble() * rate
                    requireView().findViewById<TextView>(ViewIds.tvProfit).text = (profit + 0.5).toInt().toString()

                }
            }
        })

    }


    /**
     * Binds each preset amount string to tvItem in a cell of the 4-column grid.
     */
    class ProphesyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_prophesy_dialog) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvItem, item)

        }
    }

    /**
     * p is the 1-based option number and pointsData is the user's updated point total as returned
     * by the server.
     */
    interface OnPointsUpdateListener {
        fun onPointsUpdated(p: Int, pointsData: String)
    }

}
