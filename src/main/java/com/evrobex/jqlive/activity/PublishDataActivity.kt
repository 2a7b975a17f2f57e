/*
 * Lets the user publish a pick for one match. loadData fetches the match header, the odds for four
 * bet groups and the price options through NetworkApi. The user then picks a bet group, an
 * outcome, a publish mode and, depending on the mode, a price or a 4-character key, and submit()
 * sends the result. Click handlers write the shared fields oddsInfo, playType, choseSide,
 * checkType, money and secretKey, and submit() reads them. Switching group runs resetForm, then
 * selectBetType, then fillForm when that group already has a recommend. isDuplicatePublish blocks
 * mode, outcome and price clicks once the current group is published.
 */
package com.evrobex.jqlive.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.PublishMoneyAdapter
import app.callback.BaseActivity
import app.net.Md5Hasher
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.net.ToastUtils
import app.widget.GridSpacingItemDecoration
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.Odds
import com.evrobex.jqlive.model.PublishDataInfoBeanResult
import com.evrobex.jqlive.model.Recommend
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.ZEditText
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

class PublishDataActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set from the load response and null until it arrives. While it is null, the size, spf and
     * lottery-handicap tabs see null odds and only show the no-data toast.
     */
    private var oddsInfo: Odds? = null

    /**
     * Publish mode from selectPlayType: 1 tvFree, 2 tvFollow, 3 tvKey, 4 tvPaid, or 0 from
     * fillForm when the recommend has none. onSubmitClick needs a remark and key for 3 and a price
     * for 4.
     */
    private var checkType = 0

    /**
     * Read from the COMMON_GAME_TYPE extra, defaulting to 1. The value 1 makes bet types 3 and 4
     * use the three-outcome llLot layout, and it is sent with both requests.
     */
    private var matchType = 1
    /**
     * Read from the COMMON_GAME_ID extra, defaulting to 1, and sent as matchId with both requests.
     */
    private var matchId = 1L

    //让球胜平负信息是否有数据
    private val hasNoData = mutableListOf<Boolean>()

    //1，让球  -1，大小球  2，胜平负
    private var playType = 1

    //-123未选中，-1客1主，0平
    private var choseSide = -123

    //钱
    private var money = -1

    /**
     * Assigned in initView. Because it is lateinit, reading it earlier (loadData's success path,
     * resetForm, fillForm) throws UninitializedPropertyAccessException.
     */
    lateinit var moneyAdapter: PublishMoneyAdapter

    /**
     * Written only when the ZEditText reports a completed entry. onSubmitClick requires exactly 4
     * characters in mode 3, and submit() sends it only after Md5Hasher.hashPassword.
     */
    private var secretKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_publish_data)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // loadingDialog is declared in BaseActivity. submit() shows it and the request's onFinish
        // dismisses it, so it must exist before any submit.
        loadingDialog = LoadingDialog(activityContext)

        // Starts in mode 1 with the price grid and the remark and key rows hidden. The null view
        // skips hiding the keyboard.
        selectPlayType(null, 1)
        // Each group tab goes to its own handler, which compares playType with that tab's code
        // before switching.
        findViewById<RelativeLayout>(R.id.rlHandicap).setOnClickListener { onHandicapClick(it) }
        findViewById<RelativeLayout>(R.id.rlSize).setOnClickListener { onSizeClick(it) }
        findViewById<RelativeLayout>(R.id.rlSpf).setOnClickListener { onSpfClick(it) }
        findViewById<RelativeLayout>(R.id.rlLotteryHandicap).setOnClickListener { onLotteryHandicapClick(it) }

        // Outcome cells and mode tabs share onClick, which refuses every change while the current
        // group is already published.
        findViewById<RelativeLayout>(R.id.rlNoLot1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlNoLot2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlLot1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlLot2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlLot3).setOnClickListener(this)

        findViewById<TextView>(R.id.tvFree).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFollow).setOnClickListener(this)
        findViewById<TextView>(R.id.tvKey).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPaid).setOnClickListener(this)

        // onSubmitClick validates the form first, and submit() runs only when every check passes.
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener { onSubmitClick(it) }

        // The counters show the current length against the number shown after the slash. They
        // display the count only and do not block input.
        findViewById<EditText>(R.id.etTitle).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tvTitleNum).text = "${p0?.length}/18"
            }
        })

        findViewById<EditText>(R.id.etReason).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tvReasonNum).text = "${p0?.length}/1000"
            }
        })

        findViewById<EditText>(R.id.etRemark).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tvRemarkNum).text = "${p0?.length}/30"
            }
        })

        // Runs when the ZEditText reports a completed entry. It stores the key and closes the
        // keyboard.
        findViewById<ZEditText>(R.id.etKey).setOnEditCompleteListener(object :
            ZEditText.OnEditCompleteListener {
            override fun onComplete(text: String) {
                secretKey = text
                val view: View? = findViewById<ZEditText>(R.id.etKey)
                if (view != null) {
                    try {
                        // If the service came back null, the non-null cast throws. The catch
                        // prints the error, so the keyboard simply stays open.
                        val imm = view.context?.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    override fun initView() {
        // These must be set before loadData builds its params, since both values go into the
        // request.
        matchType = intent.getIntExtra("COMMON_GAME_TYPE", 1)
        matchId = intent.getLongExtra("COMMON_GAME_ID", 1L)

        // Four-column grid, with 9dp of spacing converted to pixels for the item decoration.
        findViewById<RecyclerView>(R.id.rvMoney).layoutManager = GridLayoutManager(activityContext, 4)
        val margin = UIUtil.dip2px(activityContext, 9.0)
        findViewById<RecyclerView>(R.id.rvMoney).addItemDecoration(
            GridSpacingItemDecoration(4, margin, false)
        )
        moneyAdapter = PublishMoneyAdapter()
        findViewById<RecyclerView>(R.id.rvMoney).adapter = moneyAdapter
        // A price tap is ignored, with a toast, when the current group is already published.
        // Otherwise it highlights the tapped cell and stores its value.
        moneyAdapter.setOnItemClickListener { _, _, position ->
            if (!isDuplicatePublish(playType)) {
                moneyAdapter.selectedPosition = position
                moneyAdapter.notifyDataSetChanged()
                // Items are cast to Number, so an item 58 sets money to 58. A non-numeric item
                // would fail the cast.
                money = (moneyAdapter.data[position] as Number).toInt()
            }
        }

        //触摸内容区域时收起键盘
        findViewById<LinearLayout>(R.id.llScrollContent).setOnTouchListener { v, _ ->
            if (v != null) {
                try {
                    val imm = v.context?.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returning false leaves the touch unconsumed, so scrolling and child views still
            // receive it after the keyboard is closed.
            false
        }
    }

    override fun onClick(v: View?) {
        // Uses playType codes (1, -1, 2, -2), so mode and outcome stay fixed while the shown group
        // has a recommend.
        if (isDuplicatePublish(playType)) {
            return
        }
        when (v?.id) {
            R.id.tvFree -> selectPlayType(v, 1)
            R.id.tvFollow -> selectPlayType(v, 2)
            R.id.tvKey -> selectPlayType(v, 3)
            R.id.tvPaid -> selectPlayType(v, 4)

            // In the two-outcome layout the left cell is side 1 and the right cell is side -1,
            // following the codes in choseSide's comment.
            R.id.rlNoLot1 -> {
                findViewById<RelativeLayout>(R.id.rlNoLot1).isSelected = true
                findViewById<RelativeLayout>(R.id.rlNoLot2).isSelected = false
                choseSide = 1
            }
            R.id.rlNoLot2 -> {
                findViewById<RelativeLayout>(R.id.rlNoLot1).isSelected = false
                findViewById<RelativeLayout>(R.id.rlNoLot2).isSelected = true
                choseSide = -1
            }
            // In the three-outcome layout the cells map to 1, 0 and -1 from left to right.
            R.id.rlLot1 -> {
                findViewById<RelativeLayout>(R.id.rlLot1).isSelected = true
                findViewById<RelativeLayout>(R.id.rlLot2).isSelected = false
                findViewById<RelativeLayout>(R.id.rlLot3).isSelected = false
                choseSide = 1
            }
            R.id.rlLot2 -> {
                findViewById<RelativeLayout>(R.id.rlLot1).isSelected = false
                findViewById<RelativeLayout>(R.id.rlLot2).isSelected = true
                findViewById<RelativeLayout>(R.id.rlLot3).isSelected = false
                choseSide = 0
            }
            R.id.rlLot3 -> {
                findViewById<RelativeLayout>(R.id.rlLot1).isSelected = false
                findViewById<RelativeLayout>(R.id.rlLot2).isSelected = false
                findViewById<RelativeLayout>(R.id.rlLot3).isSelected = true
                choseSide = -1
            }
        }
    }

    /**
     * Request type 1 loads the page data. The success path fills the money list, the match header
     * and the odds, then chooses between the content and empty views.
     */
    override fun loadData() {
        val params = LinkedHashMap<String, Any>()
        params["matchId"] = matchId
        params["matchType"] = matchType
        NetworkApi.requestMatchRelease(activityContext, 1, params, object : ResultCallback<PublishDataInfoBeanResult>(PublishDataInfoBeanResult::class.java) {
            override fun onSuccess(response: PublishDataInfoBeanResult) {
                response.data?.run {
                    // Price options come only from this response, so the grid is empty until it
                    // arrives.
                    moneyAdapter.setList(this.money)
                    match?.run {
                        // gtime is in seconds and Date needs milliseconds, so 60 becomes 60000. A
                        // null gtime gives 0.
                        val date = Date((this.gtime?.toLong() ?: 0L) * 1000)
                        // Formats with the device's default time zone and puts two spaces between
                        // the date and the time.
                        val sdf = SimpleDateFormat("yyyy-MM-dd  HH:mm")
                        val matchTime = sdf.format(date)
                        findViewById<TextView>(R.id.tvTeamName).text = "$matchTime ${this.league}"
                        findViewById<SimpleDraweeView>(R.id.sdvHomeIcon).setImageURI(this.homeLogo)
                        findViewById<SimpleDraweeView>(R.id.sdvAwayIcon).setImageURI(this.awayLogo)
                        findViewById<TextView>(R.id.tvHomeName).text = this.homeName
                        findViewById<TextView>(R.id.tvAwayName).text = this.awayName
                    }
                    odds?.run {
                        // Kept for later tab switches, isDuplicatePublish and selectBetType, which
                        // all read the groups from this field.
                        this@PublishDataActivity.oddsInfo = this

                        //构建让球方式是否有数据的集合
                        hasNoData.add(this.y?.odds.isNullOrEmpty())
                        // Pushes one flag per group in the order y, d, betY, betD. selectBetType
                        // reads index type - 1, so types 1 to 4 map to these positions.
                        hasNoData.add(this.d?.odds.isNullOrEmpty())
                        hasNoData.add(this.betY?.odds.isNullOrEmpty())
                        hasNoData.add(this.betD?.odds.isNullOrEmpty())

                        //默认选中
                        selectBetType(null, 1)

                        // If the handicap group is already published, fillForm locks the form and
                        // hides submit. Otherwise submit is shown.
                        if (this.y?.recommend != null) {
                            //填写信息
                            fillForm(this.y?.recommend)
                        } else {
                            findViewById<TextView>(R.id.tvSubmit).visibility = View.VISIBLE
                        }
                    }
                    // The empty view shows only when no group has odds. If odds is null, hasNoData
                    // stays empty, the loop never runs, and isAllEmpty stays true.
                    var isAllEmpty = true
                    hasNoData.forEach {
                        if (!it) {
                            isAllEmpty = false
                        }
                    }
                    if (isAllEmpty) {
                        findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmptyView()
                        findViewById<TextView>(R.id.tvSubmit).visibility = View.GONE
                    } else {
                        findViewById<MultipleStatusView>(R.id.multipleStatusView)?.initContentView()
                    }
                }
            }

            // On a failed load the error view replaces the content and submit is hidden, so
            // nothing can be published without odds.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showErrorView()
                findViewById<TextView>(R.id.tvSubmit).visibility = View.GONE
            }
        })
    }

    //选择玩法，加载相应的数据
    private fun selectBetType(v: View?, type: Int) {
        // A null view, as in the first call from loadData, skips closing the keyboard.
        if (v != null) {
            try {
                val imm = v.context?.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Does nothing before the load fills hasNoData, or when the chosen group has no odds, so
        // the previous tab stays highlighted.
        if (hasNoData.isNotEmpty()) {
            if (!hasNoData[type - 1]) {
                // Clears all four tabs before highlighting the one chosen, so exactly one tab
                // shows as selected.
                findViewById<TextView>(R.id.tvHandicap).isSelected = false
                findViewById<TextView>(R.id.tvSize).isSelected = false
                findViewById<TextView>(R.id.tvSpf).isSelected = false
                findViewById<TextView>(R.id.tvLotteryHandicap).isSelected = false

                findViewById<ImageView>(R.id.ivHandicap).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSize).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSpf).visibility = View.GONE
                findViewById<ImageView>(R.id.ivLotteryHandicap).visibility = View.GONE

                findViewById<TextView>(R.id.tvHandicap).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                findViewById<TextView>(R.id.tvSize).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                findViewById<TextView>(R.id.tvSpf).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                findViewById<TextView>(R.id.tvLotteryHandicap).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                // Always shows submit here. Handlers call fillForm after this, so a published
                // group hides it again.
                findViewById<TextView>(R.id.tvSubmit).visibility = View.VISIBLE

                // Bet type 1 reads y, 2 reads d, 3 reads betY and 4 reads betD, matching the order
                // in hasNoData.
                when (type) {
                    1 -> {
                        findViewById<TextView>(R.id.tvHandicap).isSelected = true
                        findViewById<TextView>(R.id.tvHandicap).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        findViewById<ImageView>(R.id.ivHandicap).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llLot).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llNoLot).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNoLotName1).text = "主胜"
                        findViewById<TextView>(R.id.tvNoLotName2).text = "客胜"
                        // In the two-outcome layout, odds[0] fills the left value, odds[1] the
                        // centre line and odds[2] the right value.
                        findViewById<TextView>(R.id.tvNoLotValue1).text = oddsInfo?.y?.odds?.get(0) ?: "0"
                        findViewById<TextView>(R.id.tvNoLot).text = oddsInfo?.y?.odds?.get(1) ?: ""
                        findViewById<TextView>(R.id.tvNoLotValue2).text = oddsInfo?.y?.odds?.get(2) ?: ""
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tvSize).isSelected = true
                        findViewById<TextView>(R.id.tvSize).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        findViewById<ImageView>(R.id.ivSize).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llLot).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llNoLot).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvNoLotName1).text = "大球"
                        findViewById<TextView>(R.id.tvNoLotName2).text = "小球"
                        findViewById<TextView>(R.id.tvNoLotValue1).text = oddsInfo?.d?.odds?.get(0) ?: "0"
                        findViewById<TextView>(R.id.tvNoLot).text = oddsInfo?.d?.odds?.get(1) ?: ""
                        findViewById<TextView>(R.id.tvNoLotValue2).text = oddsInfo?.d?.odds?.get(2) ?: ""
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tvSpf).isSelected = true
                        findViewById<TextView>(R.id.tvSpf).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        findViewById<ImageView>(R.id.ivSpf).visibility = View.VISIBLE
                        // With matchType 1, tvLot takes odds[0] and the three outcome cells take
                        // odds[1] to odds[3]. Other match types reuse the two-outcome layout with
                        // the first three entries.
                        if (matchType == 1) {
                            findViewById<LinearLayout>(R.id.llLot).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llNoLot).visibility = View.GONE
                            findViewById<TextView>(R.id.tvLot).text = oddsInfo?.betY?.odds?.get(0) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue1).text = oddsInfo?.betY?.odds?.get(1) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue2).text = oddsInfo?.betY?.odds?.get(2) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue3).text = oddsInfo?.betY?.odds?.get(3) ?: "0"
                        } else {
                            findViewById<LinearLayout>(R.id.llLot).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llNoLot).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNoLotName1).text = "主胜"
                            findViewById<TextView>(R.id.tvNoLotName2).text = "客胜"
                            findViewById<TextView>(R.id.tvNoLotValue1).text = oddsInfo?.betY?.odds?.get(0) ?: "0"
                            findViewById<TextView>(R.id.tvNoLot).text = oddsInfo?.betY?.odds?.get(1) ?: ""
                            findViewById<TextView>(R.id.tvNoLotValue2).text = oddsInfo?.betY?.odds?.get(2) ?: ""
                        }
                    }
                    4 -> {
                        findViewById<TextView>(R.id.tvLotteryHandicap).isSelected = true
                        findViewById<TextView>(R.id.tvLotteryHandicap).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        findViewById<ImageView>(R.id.ivLotteryHandicap).visibility = View.VISIBLE
                        if (matchType == 1) {
                            findViewById<LinearLayout>(R.id.llLot).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.llNoLot).visibility = View.GONE
                            findViewById<TextView>(R.id.tvLot).text = oddsInfo?.betD?.odds?.get(0) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue1).text = oddsInfo?.betD?.odds?.get(1) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue2).text = oddsInfo?.betD?.odds?.get(2) ?: "0"
                            findViewById<TextView>(R.id.tvLotValue3).text = oddsInfo?.betD?.odds?.get(3) ?: "0"
                        } else {
                            findViewById<LinearLayout>(R.id.llLot).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llNoLot).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNoLotName1).text = "主胜"
                            findViewById<TextView>(R.id.tvNoLotName2).text = "客胜"
                            findViewById<TextView>(R.id.tvNoLotValue1).text = oddsInfo?.betD?.odds?.get(0) ?: "0"
                            findViewById<TextView>(R.id.tvNoLot).text = oddsInfo?.betD?.odds?.get(1) ?: ""
                            findViewById<TextView>(R.id.tvNoLotValue2).text = oddsInfo?.betD?.odds?.get(2) ?: ""
                        }
                    }
                }
            }
        }
    }

    //判断是否已发布
    private fun isDuplicatePublish(type: Int): Boolean {
        // Keys on playType codes, not on selectBetType's 1 to 4: -1 checks d and -2 checks betD.
        // Any other code counts as unpublished.
        val hasPublish = when (type) {
            1 -> oddsInfo?.y?.recommend != null
            2 -> oddsInfo?.betY?.recommend != null
            -1 -> oddsInfo?.d?.recommend != null
            -2 -> oddsInfo?.betD?.recommend != null
            else -> false
        }
        // Shows the toast as a side effect, so each caller that gets true just returns.
        if (hasPublish) {
            ToastUtils.showToastShort("不能重复发布爆料")
        }
        return hasPublish
    }

    private fun submit() {
        // Shown before the request. onFinish dismisses it whatever the outcome.
        loadingDialog?.showLoading()

        val params = LinkedHashMap<String, Any>()
        params["matchId"] = matchId
        params["matchType"] = matchType
        params["playType"] = playType
        params["choseSide"] = choseSide
        params["checkType"] = checkType
        params["money"] = money
        params["remark"] = findViewById<EditText>(R.id.etRemark).text.toString()
        // Only the output of Md5Hasher.hashPassword goes into the params, never secretKey itself.
        params["checkKey"] = Md5Hasher.hashPassword(secretKey, "KEY_HERE")
        params["title"] = findViewById<EditText>(R.id.etTitle).text.toString()
        params["analysisReason"] = findViewById<EditText>(R.id.etReason).text.toString()
        // Request type 2 publishes. On success it toasts the server's message and closes the
        // activity.
        NetworkApi.requestMatchRelease(activityContext, 2, params, object : ResultCallback<BaseResult>(BaseResult::class.java) {
            override fun onSuccess(response: BaseResult) {
                ToastUtils.showToastShort(response.msg)
                this@PublishDataActivity.finish()
            }

            override fun onFinish() {
                loadingDialog?.dismiss()
            }
        })

    }

    /**
     * Returns every field to editable and blank before a group is shown. choseSide -123 forces the
     * outcome to be chosen again, and money -1 clears the price. checkType and the highlighted
     * mode tab are kept.
     */
    private fun resetForm() {
        choseSide = -123
        findViewById<EditText>(R.id.etTitle).setText("")
        findViewById<EditText>(R.id.etTitle).isEnabled = true
        findViewById<EditText>(R.id.etReason).setText("")
        findViewById<EditText>(R.id.etReason).isEnabled = true
        findViewById<EditText>(R.id.etRemark).setText("")
        findViewById<ZEditText>(R.id.etKey).isEnabled = true
        findViewById<ZEditText>(R.id.etKey).setContent("")
        findViewById<EditText>(R.id.etRemark).isEnabled = true
        findViewById<RelativeLayout>(R.id.rlLot1).isSelected = false
        findViewById<RelativeLayout>(R.id.rlLot2).isSelected = false
        findViewById<RelativeLayout>(R.id.rlLot3).isSelected = false
        findViewById<RelativeLayout>(R.id.rlNoLot1).isSelected = false
        findViewById<RelativeLayout>(R.id.rlNoLot2).isSelected = false
        findViewById<RelativeLayout>(R.id.rlLot1).isEnabled = true
        findViewById<RelativeLayout>(R.id.rlLot2).isEnabled = true
        findViewById<RelativeLayout>(R.id.rlLot3).isEnabled = true
        findViewById<RelativeLayout>(R.id.rlNoLot1).isEnabled = true
        findViewById<RelativeLayout>(R.id.rlNoLot2).isEnabled = true
        findViewById<TextView>(R.id.tvFree).isEnabled = true
        findViewById<TextView>(R.id.tvFollow).isEnabled = true
        findViewById<TextView>(R.id.tvKey).isEnabled = true
        findViewById<TextView>(R.id.tvPaid).isEnabled = true
        moneyAdapter.selectedPosition = -1
        money = -1
        moneyAdapter.notifyDataSetChanged()
    }

    //依据已发布的信息填充数据
    private fun fillForm(recommend: Recommend?) {
        // Inside run, title, choseSide, checkType and money refer to the recommend, not to the
        // activity's fields. As a result the activity's choseSide and money stay unset.
        recommend?.run {
            //隐藏发布按钮
            findViewById<TextView>(R.id.tvSubmit).visibility = View.GONE
            //禁用所有内容
            findViewById<EditText>(R.id.etTitle).setText(title)
            findViewById<EditText>(R.id.etTitle).isEnabled = false
            findViewById<EditText>(R.id.etReason).setText(analysisReason)
            findViewById<EditText>(R.id.etReason).isEnabled = false
            findViewById<EditText>(R.id.etRemark).setText(remark)
            findViewById<EditText>(R.id.etRemark).isEnabled = false
            // The stored key is never shown. The field displays a fixed mask and is disabled.
            findViewById<ZEditText>(R.id.etKey).setContent("****")
            findViewById<ZEditText>(R.id.etKey).isEnabled = false
            // The recommend's checkType arrives as text and is converted to Int. Null gives 0,
            // which highlights no mode tab and hides the price, remark and key rows.
            selectPlayType(null, checkType?.toInt() ?: 0)
            //默认选择的结果
            when (choseSide?.toInt()) {
                1 -> {
                    findViewById<RelativeLayout>(R.id.rlNoLot1).isSelected = true
                    findViewById<RelativeLayout>(R.id.rlLot1).isSelected = true
                }
                -1 -> {
                    findViewById<RelativeLayout>(R.id.rlNoLot2).isSelected = true
                    findViewById<RelativeLayout>(R.id.rlLot3).isSelected = true
                }
                0 -> {
                    findViewById<RelativeLayout>(R.id.rlLot2).isSelected = true
                }
            }
            //默认选择的金额
            if (!money.isNullOrEmpty()) {
                for (i in 0..moneyAdapter.data.size - 1) {
                    if (moneyAdapter.data[i].toString() == money) {
                        moneyAdapter.selectedPosition = i
                        moneyAdapter.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    //选择模式
    private fun selectPlayType(v: View?, type: Int) {
        if (v != null) {
            try {
                val imm = v.context?.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The mode is stored even when it matches no tab, as with 0 from fillForm.
        checkType = type
        findViewById<TextView>(R.id.tvFree).isSelected = false
        findViewById<TextView>(R.id.tvFollow).isSelected = false
        findViewById<TextView>(R.id.tvKey).isSelected = false
        findViewById<TextView>(R.id.tvPaid).isSelected = false
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tvFree).isSelected = true
            }
            2 -> {
                findViewById<TextView>(R.id.tvFollow).isSelected = true
            }
            3 -> {
                findViewById<TextView>(R.id.tvKey).isSelected = true
            }
            4 -> {
                findViewById<TextView>(R.id.tvPaid).isSelected = true
            }
        }

        //设置价格是否展示
        if (type == 4) {
            findViewById<RecyclerView>(R.id.rvMoney).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rvMoney).visibility = View.GONE
        }

        //是否展示备注
        if (type == 3) {
            findViewById<TextView>(R.id.tvRemark).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlRemark).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvKeyTitle).visibility = View.VISIBLE
            findViewById<ZEditText>(R.id.etKey).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvRemark).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlRemark).visibility = View.GONE
            findViewById<TextView>(R.id.tvKeyTitle).visibility = View.GONE
            findViewById<ZEditText>(R.id.etKey).visibility = View.GONE
        }
    }

    private fun onHandicapClick(v: View) {
        // The check runs before the assignment, so tapping the current tab does nothing. Because
        // playType starts at 1, this tab is already current at first. playType changes only when
        // the group has odds.
        if (playType != 1) {
            if (oddsInfo?.y?.odds.isNullOrEmpty()) {
                ToastUtils.showToastShort("暂无数据")
            } else {
                // resetForm runs first to unlock the previous group's fields. fillForm runs last
                // so it can hide the submit button that selectBetType has just shown.
                playType = 1
                resetForm()
                selectBetType(v, 1)

                oddsInfo?.y?.recommend?.run {
                    fillForm(this)
                }
            }
        }
    }

    private fun onSizeClick(v: View) {
        // The size tab uses playType -1, bet type 2 and the d odds group.
        if (playType != -1) {
            if (oddsInfo?.d?.odds.isNullOrEmpty()) {
                ToastUtils.showToastShort("暂无数据")
            } else {
                playType = -1
                resetForm()
                selectBetType(v, 2)

                oddsInfo?.d?.recommend?.run {
                    fillForm(this)
                }
            }
        }
    }

    private fun onSpfClick(v: View) {
        // The spf tab uses playType 2, bet type 3 and the betY group.
        if (playType != 2) {
            if (oddsInfo?.betY?.odds.isNullOrEmpty()) {
                ToastUtils.showToastShort("暂无数据")
            } else {
                playType = 2
                resetForm()
                selectBetType(v, 3)

                oddsInfo?.betY?.recommend?.run {
                    fillForm(this)
                }
            }
        }
    }

    private fun onLotteryHandicapClick(v: View) {
        // The lottery-handicap tab uses playType -2, bet type 4 and the betD group.
        if (playType != -2) {
            if (oddsInfo?.betD?.odds.isNullOrEmpty()) {
                ToastUtils.showToastShort("暂无数据")
            } else {
                playType = -2
                resetForm()
                selectBetType(v, 4)

                oddsInfo?.betD?.recommend?.run {
                    fillForm(this)
                }
            }
        }
    }

    private fun onSubmitClick(v: View) {
        // Checks run in order: outcome, title, reason, then the mode-specific fields. Only the
        // first failure shows a toast, and modes 1 and 2 need nothing more.
        if (choseSide == -123) {
            ToastUtils.showToastShort("请选择爆料结果")
        } else {
            val title = findViewById<EditText>(R.id.etTitle).text.toString()
            // isEmpty lets a title made only of spaces through, because the text is not trimmed.
            if (title.isEmpty()) {
                ToastUtils.showToastShort("请输入标题")
            } else {
                val content = findViewById<EditText>(R.id.etReason).text.toString()
                if (content.isEmpty()) {
                    ToastUtils.showToastShort("请输入内容")
                } else {
                    if (checkType == 3) {
                        val content = findViewById<EditText>(R.id.etRemark).text.toString()
                        if (content.isEmpty()) {
                            ToastUtils.showToastShort("请输入备注信息")
                        } else {
                            // The length must be exactly 4, so a 3-character key, or one never
                            // completed in the ZEditText, gets the toast.
                            if (secretKey.length != 4) {
                                ToastUtils.showToastShort("请输入密钥")
                            } else {
                                submit()
                            }
                        }
                    } else if (checkType == 4) {
                        if (money == -1) {
                            ToastUtils.showToastShort("请选择金额")
                        } else {
                            submit()
                        }
                    } else {
                        submit()
                    }
                }
            }
        }
    }
}
