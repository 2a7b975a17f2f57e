/*
 * Builds and sends a user post (title, content, optional images) under one of four visibility
 * categories, after fetching the list of selectable fee options. Tab clicks go through
 * selectCategory, which records the category and shows or hides the fee grid and the key and
 * remark fields. The tapped fee position and the completed key are stored in fields that
 * onSendClick checks before submitPost reads them into the multipart request. moneyAdapter is
 * created in initView and written by loadData's callback, so initView must run before that
 * response arrives. On success a refresh event is posted on EventBus and the screen closes.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.PublishDynamicConfigBeanResult
import com.evrobex.jqlive.model.PublishDynamicConfigItem
import com.evrobex.jqlive.view.ZEditText
import app.res.ViewIds
import app.adapter2.PictureAdapter
import app.adapter2.PublishMoneyAdapter
import app.callback.BaseActivity
import app.net.Md5Hasher
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.net.StatusBarUtils
import app.net.ToastUtils
import app.widget.GridSpacingItemDecoration
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 发布动态/图片
 */
class PublishDynamicActivity : BaseActivity() {
    /**
     * 选择的图片
     */
    private val selectedImages = mutableListOf<LocalMedia>()

    /**
     * 图片adapter
     */
    private lateinit var imageAdapter: PictureAdapter

    /**
     * Rebuilt from selectedImages on every submit and sent as the "images" part, so it never
     * carries files from an earlier attempt.
     */
    private val imageFiles = mutableListOf<File>()

    /**
     * Changed only through selectCategory, so it is always 1 to 4; onSendClick uses it to choose
     * the extra checks and submitPost uses it to choose what goes into viewCategoryValue.
     */
    private var viewCategory = 1  //发布类型（1免费帖，2关注帖，3密钥帖，4付费帖）

    /**
     * Set only when etKey reports completion; onSendClick requires exactly 4 characters, and
     * submitPost sends only the value returned by Md5Hasher.hashPassword, never this raw text.
     */
    private var secretKey = ""  //密钥帖的密钥

    //付费帖（金额选择）
    private val amounts: MutableList<Int> = ArrayList()
    /**
     * Filled from the same response, in the same order, as the amounts shown in the fee grid, so a
     * grid position can index this list directly to get the fee id.
     */
    private var configItems: ArrayList<PublishDynamicConfigItem> = ArrayList()
    private lateinit var moneyAdapter: PublishMoneyAdapter
    /**
     * Stays -1 until a fee is tapped, and onSendClick refuses a paid post while it is -1;
     * switching tabs does not reset it.
     */
    private var selectedMoneyPosition = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the keyboard opens, so the form keeps its
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.act_publish_dynamic)
        // Stored in the inherited loadingDialog, which loadData and submitPost show and then
        // dismiss in their onFinish callbacks.
        loadingDialog = LoadingDialog(activityContext)
    }

    override fun initView() {
        //设置沉浸式状态栏Padding
        StatusBarUtils.setStatusBarPadding(this, 20)


        //付费金额
        moneyAdapter = PublishMoneyAdapter()
        findViewById<RecyclerView>(ViewIds.rvMoney).layoutManager = GridLayoutManager(this.activityContext, 4)

        //图片选择
        findViewById<RecyclerView>(ViewIds.rvImage).layoutManager = GridLayoutManager(this.activityContext, 4)
        // One decoration instance with an 8dp gap and 4 columns is added to both grids, so they
        // get the same spacing.
        val space = UIUtil.dip2px(this.activityContext, 8.0)
        val spaceItemDecoration = GridSpacingItemDecoration(4, space, false)
        findViewById<RecyclerView>(ViewIds.rvImage).addItemDecoration(spaceItemDecoration)
        findViewById<RecyclerView>(ViewIds.rvMoney).addItemDecoration(spaceItemDecoration)

        //图片选择
        imageAdapter = PictureAdapter(mAct = this, mData = selectedImages)
        // The adapter holds selectedImages itself, so onActivityResult only has to refill that
        // list and call notifyDataSetChanged to update the grid.
        findViewById<RecyclerView>(ViewIds.rvImage).adapter = imageAdapter
        //付费金额
        findViewById<RecyclerView>(ViewIds.rvMoney).adapter = moneyAdapter
        moneyAdapter.setOnItemClickListener(this::onMoneyItemClick)

        //默认选中"免费帖"
        selectCategory(findViewById<TextView>(ViewIds.tvFree), viewCategory)
        findViewById<TextView>(ViewIds.tvSend).setOnClickListener(this::onSendClick)
        findViewById<TextView>(ViewIds.tvFree).setOnClickListener(this::onFreeTabClick)
        findViewById<TextView>(ViewIds.tvFollow).setOnClickListener(this::onFollowTabClick)
        findViewById<TextView>(ViewIds.tvKey).setOnClickListener(this::onKeyTabClick)
        findViewById<TextView>(ViewIds.tvPaid).setOnClickListener(this::onPaidTabClick)
        findViewById<EditText>(ViewIds.etTitle).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val tvTitleNum: TextView? = findViewById(ViewIds.tvTitleNum)
                // Shows the current length against 50, for example 12 typed characters give
                // "12/50".
                tvTitleNum?.text = "${s?.length}/50"
            }
        })
        findViewById<EditText>(ViewIds.etRemark).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val tvRemarkNumber: TextView? = findViewById(ViewIds.tvRemarkNumber)
                tvRemarkNumber?.text = "${s?.length}/30"
            }
        })
        findViewById<ZEditText>(ViewIds.etKey).setOnEditCompleteListener(object : ZEditText.OnEditCompleteListener {
            override fun onComplete(text: String) {
                // Editing the key again without completing it leaves the previous value here, and
                // that previous value is what gets validated and sent.
                secretKey = text
                val etKey: ZEditText? = findViewById(ViewIds.etKey)
                etKey?.let { hideKeyboard(it) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 选择图片的返回结果
                    val upImageList = PictureSelector.obtainMultipleResult(data)
                    // An empty pick result keeps the previous selection; a non-empty one replaces
                    // the whole list instead of appending to it.
                    if (upImageList.size > 0) {
                        selectedImages.clear()
                        selectedImages.addAll(upImageList)
                        imageAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //==============================Click Start======================================
    /**
     * 点击"发布"
     */
    fun onSendClick(view: View) {
        val tvTitle: EditText = findViewById(ViewIds.etTitle)
        if (tvTitle.text.isNullOrEmpty()) {
            showMsg("请输入标题")
            return
        }
        val tvContent: EditText = findViewById(ViewIds.etContent)
        if (tvContent.text.isNullOrEmpty()) {
            showMsg("请输入正文内容")
            return
        }
        // Free and follow posts (1 and 2) need only the title and content checked above.
        when (viewCategory) {
            3 -> {
                //密钥帖
                val tvRemark: EditText = findViewById(ViewIds.etRemark)
                if (tvRemark.text.isNullOrEmpty()) {
                    showMsg("请输入备注信息")
                    return
                }
                // The key must be exactly four characters; an empty key fails this check the same
                // way as a key that is too short.
                if (secretKey.length != 4) {
                    showMsg("请输入密钥")
                    return
                }
            }
            4 -> {
                //付费帖
                if (selectedMoneyPosition == -1) {
                    showMsg("请选择金额")
                    return
                }
            }
        }

        submitPost()
    }

    /**
     * 点击"免费帖"
     */
    fun onFreeTabClick(view: View) {
        selectCategory(view, 1)
    }

    /**
     * 点击"关注帖"
     */
    fun onFollowTabClick(view: View) {
        selectCategory(view, 2)
    }

    /**
     * 点击"密钥帖"
     */
    fun onKeyTabClick(view: View) {
        selectCategory(view, 3)
    }

    /**
     * 点击"付费帖"
     */
    fun onPaidTabClick(view: View) {
        selectCategory(view, 4)
    }

    /**
     * 金额item点击事件
     */
    fun onMoneyItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the position to the adapter so it can draw the highlight, redraws every cell so
        // the old highlight clears, and records the position for submitPost.
        moneyAdapter.selectedPosition = position
        moneyAdapter.notifyDataSetChanged()
        selectedMoneyPosition = position
    }
    //==============================Click End======================================

    /**
     * 监听到点击事件,根据软件盘弹出的情况
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Acts only on ACTION_DOWN, once per gesture, and the event is always passed on afterward,
        // so taps still reach their views after the keyboard is hidden.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus  //获取当前获得焦点的View
            if (isShouldHideInput(v, ev)) {  //判断用户点击位置是不是EditText
                //隐藏键盘
                v?.let { hideKeyboard(it) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断点击位置是否在当前获得焦点的EditText之外
     */
    private fun isShouldHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = v.height + top
            val right = v.width + left
            // Uses strict bounds: with a field at left 40, top 300, width 200 and height 60, a tap
            // at (100, 330) is inside and returns false, while a tap at (100, 400) returns true
            // and hides the keyboard.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        // A focused view that is not an EditText, or no focused view at all, never triggers
        // hiding.
        return false
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard(view: View) {
        try {
            // Any exception here is caught and printed, so a failure only leaves the keyboard open
            // and does not crash the screen.
            val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示提示（500ms内不重复显示，3秒内不重复显示相同内容）
     */
    private fun showMsg(msg: String?) {
        // Drops only null or empty messages; every other message goes straight to
        // ToastUtils.showToast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg)
        }
    }

    /**
     * 选择不同的动态类型
     */
    private fun selectCategory(view: View?, category: Int) {
        //隐藏键盘
        view?.let { hideKeyboard(view) }

        //记录当前选中的状态（类型）
        viewCategory = category

        // All four tabs are cleared before one is set, so exactly one tab is shown as selected for
        // categories 1 to 4.
        findViewById<TextView>(ViewIds.tvFree).isSelected = false
        findViewById<TextView>(ViewIds.tvFollow).isSelected = false
        findViewById<TextView>(ViewIds.tvKey).isSelected = false
        findViewById<TextView>(ViewIds.tvPaid).isSelected = false
        when (category) {
            1 -> findViewById<TextView>(ViewIds.tvFree).isSelected = true
            2 -> findViewById<TextView>(ViewIds.tvFollow).isSelected = true
            3 -> findViewById<TextView>(ViewIds.tvKey).isSelected = true
            4 -> findViewById<TextView>(ViewIds.tvPaid).isSelected = true
        }
        //是否显示金额
        if (category == 4) {
            // The fee grid is visible only for paid posts (4).
            findViewById<RecyclerView>(ViewIds.rvMoney).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(ViewIds.rvMoney).visibility = View.GONE
        }
        //是否显示密钥
        if (category == 3) {
            // The remark and key fields appear only for key posts (3), the same category whose
            // checks in onSendClick require them.
            findViewById<TextView>(ViewIds.tvRemark).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.rlRemark).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvKeyTitle).visibility = View.VISIBLE
            findViewById<ZEditText>(ViewIds.etKey).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tvRemark).visibility = View.GONE
            findViewById<RelativeLayout>(ViewIds.rlRemark).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvKeyTitle).visibility = View.GONE
            findViewById<ZEditText>(ViewIds.etKey).visibility = View.GONE
        }
    }

    /**
     * 请求数据
     */
    override fun loadData() {
        loadingDialog?.showDelayed()

        // The fee list request sends no parameters.
        val params: Map<String, Any> = LinkedHashMap()
        NetworkApi.getWithCache(
            activityContext,
            "live-api" + "/v1.3/userDiary/getFees",
            params,
            null,
            object : ResultCallback<PublishDynamicConfigBeanResult>(PublishDynamicConfigBeanResult::class.java) {
                override fun onSuccess(response: PublishDynamicConfigBeanResult) {
                    // configItems is replaced by the response list, and a null data field leaves
                    // it empty; each item's amount is appended to amounts, which becomes the
                    // grid's content.
                    configItems.clear()
                    val data = response.data
                    if (data != null) {
                        configItems.addAll(data)
                        for (item in data) {
                            amounts.add(item.amount)
                        }
                    }
                    //设置数据
                    moneyAdapter.setList(amounts)
                }

                override fun onFinish() {
                    loadingDialog?.dismiss()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the padding that initView applied to the status bar.
        StatusBarUtils.clearStatusBarPadding(this)
    }

    private fun submitPost() {
        // Disabled until onFinish turns it back on, so repeated taps cannot send the same post
        // twice while a request is running.
        findViewById<TextView>(ViewIds.tvSend).isEnabled = false

        loadingDialog?.showDelayed()
        val params: MutableMap<String, Any> = java.util.LinkedHashMap()
        params["title"] = findViewById<EditText>(ViewIds.etTitle).text.toString()
        params["content"] = findViewById<EditText>(ViewIds.etContent).text.toString()
        params["viewCategory"] = viewCategory
        when (viewCategory) {
            3 -> {
                //密钥帖
                params["remark"] = findViewById<EditText>(ViewIds.etRemark).text.toString()
                val pwd: String = secretKey
                val key = "YOUR_ENCRYPTION_KEY"
                // Only the value returned from the four-character key and this constant is sent,
                // never secretKey itself.
                params["viewCategoryValue"] = Md5Hasher.hashPassword(pwd, key)
            }
            4 -> {
                //付费帖
                params["viewCategoryValue"] = configItems[selectedMoneyPosition].id
            }
        }
        if (selectedImages.size > 0) {
            imageFiles.clear()
            for (media in selectedImages) {
                val file: File
                // Uses the compressed copy when PictureSelector produced one and falls back to the
                // original path otherwise.
                if (media.compressPath.isNullOrEmpty()) {
                    file = File(media.path)
                } else {
                    file = File(media.compressPath)
                }
                imageFiles.add(file)
            }
            // The "images" part is added only when at least one image is selected.
            params["images"] = imageFiles
        }
        val activityContext = activityContext
        NetworkApi.postMultipart(
            activityContext, "live-api" + "/v1.3/userDiary/create",
            params, object : ResultCallback<BaseResult>(BaseResult::class.java) {
                // Shows the server message, tells listeners to refresh the post list, and closes
                // the screen, so the user never returns to this filled form.
                override fun onSuccess(response: BaseResult) {
                    val message = response.msg
                    showMsg(message)
                    //通知页面列表刷新
                    EventBus.getDefault().post(
                        EventMsg(
                            "NOTIFY_FRAGMENT_DYNAMIC_LIST",
                            "成功发布动态刷新列表"
                        )
                    )
                    //关闭发布页面
                    finish()
                }

                override fun onFinish() {
                    loadingDialog?.dismiss()
                    // Turns the send button back on so the user can retry after a failed request.
                    findViewById<TextView>(ViewIds.tvSend).isEnabled = true
                }
            },
        )
    }
}
