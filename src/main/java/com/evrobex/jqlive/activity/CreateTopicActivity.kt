/*
 * A form for creating a topic with a title, body text and optional images, posted as a multipart
 * request to the roomtopic/create endpoint. Images chosen with PictureSelector arrive in
 * onActivityResult and are copied into selectedMedia, the list handed to PictureAdapter for
 * display. Before sending, sendMsg turns that list into files, preferring compressed copies. A
 * touch outside the focused EditText hides the soft keyboard. ClickGuard holds the last click id
 * and time, shared state that stops rapid repeat sends.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.evrobex.jqlive.model.StringDataResult

import app.res.ViewIds
import app.adapter2.PictureAdapter
import app.callback.BaseActivity
import app.callback.CreateTopicCallback
import app.net.ClickGuard
import app.net.NetworkApi
import app.net.ToastUtils
import app.widget.GridSpacingItemDecoration

import net.lucode.hackware.magicindicator.buildins.UIUtil

import java.io.File

class CreateTopicActivity: BaseActivity() {

    /**
     * Changed only in place and never reassigned, because the same list object is given to
     * PictureAdapter.
     */
    val selectedMedia = mutableListOf<LocalMedia>()
    /**
     * Rebuilt from selectedMedia at send time; it is cleared only when there is at least one
     * selected item.
     */
    val mediaFiles = mutableListOf<File>()
    lateinit var imageAdapter: PictureAdapter

    /**
     * Checks only on ACTION_DOWN and always forwards the event to super, so the touched view still
     * receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (null != ev && ev.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                v?.let { hideKeyboard(it.windowToken) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // True when the touch lands outside the focused EditText
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Only an EditText can trigger hiding. Example: a field at window position (0, 200) sized
        // 1080 by 120 spans y 200 to 320, so a touch at y 350 returns true; a touch exactly on an
        // edge also counts as outside because the bounds checks are strict.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            val editText: EditText = v
            editText.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + editText.height
            val right = left + editText.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        // If there is no focused view, casting null to InputMethodManager throws, and the catch
        // absorbs it.
        try {
            val im = currentFocus?.context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            im.hideSoftInputFromWindow(token, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated, so the window pans to keep the focused field visible
        // instead of resizing the layout.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )


        setContentView(R.layout.activity_create_topic)
    }

    override fun initView() {
        findViewById<RecyclerView>(ViewIds.rvImage).layoutManager = GridLayoutManager(activityContext, 4)
        val space = UIUtil.dip2px(activityContext, 8.0)
        findViewById<RecyclerView>(ViewIds.rvImage).addItemDecoration(GridSpacingItemDecoration(4, space, false))
        imageAdapter = PictureAdapter(1, this, selectedMedia)
        findViewById<RecyclerView>(ViewIds.rvImage).adapter = imageAdapter
        findViewById<TextView>(ViewIds.tvSend).setOnClickListener(::sendMsg)
    }

    private fun sendMsg(view: View) {
        // Ignore a repeated click on the same view within one second
        val id = view.id
        val now = System.currentTimeMillis()
        // Example: a first click at 1000 ms and a second on the same view at 1800 ms differ by
        // 800, so the second is dropped; a click at 2100 ms goes through.
        if (ClickGuard.lastClickId == id && now - ClickGuard.lastClickTime < 1000L) {
            return
        }
        ClickGuard.lastClickId = id
        ClickGuard.lastClickTime = now

        val title = findViewById<EditText>(ViewIds.etTitle)
        // Validation returns before the send button is disabled or the loading dialog shown, so a
        // rejected attempt leaves the form usable.
        if (title.text.isNullOrEmpty()) {
            // Throttled toast: skipped within 500 ms, and for the same text within 3 s
            if (!TextUtils.isEmpty("")) {
                ToastUtils.showToast("")
            }
            return
        }

        val contentTv = findViewById<EditText>(ViewIds.etContent)
        if (contentTv.text.isNullOrEmpty()) {
            if (!TextUtils.isEmpty("请输入正文内容")) {
                ToastUtils.showToast("请输入正文内容")
            }
            return
        }
        // Disabled to block a second upload while this one runs; nothing in this method re-enables
        // it.
        findViewById<TextView>(ViewIds.tvSend).isEnabled = false
        loadingDialog?.showDelayed()
        val titleStr = findViewById<EditText>(ViewIds.etTitle).text.toString()
        val contentStr = findViewById<EditText>(ViewIds.etContent).text.toString()
        if (selectedMedia.size > 0) {
            mediaFiles.clear()
            for (item in selectedMedia) {
                // Uses the compressed copy when the picker produced one, otherwise the original
                // file path.
                val file = if (item.compressPath.isNullOrEmpty()) {
                    File(item.path)
                } else {
                    File(item.compressPath)
                }
                mediaFiles.add(file)
            }
        }
        val callback = CreateTopicCallback(titleStr, this, StringDataResult::class.java)
        val params: MutableMap<String, Any> = mutableMapOf()
        // The "images" key is added only when there are files, so a text-only topic sends just
        // title and content.
        if (mediaFiles.isNotEmpty()) {
            params["images"] = mediaFiles
        }
        params["title"] = titleStr
        params["content"] = contentStr
        val url = "live-api" + "/v2.0.0/roomtopic/create"
        NetworkApi.postMultipart(this, url, params, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with request code 188 are handled; an empty result list keeps
        // the current selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val results: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (results.size > 0) {
                // Clearing and refilling the same list, then notifying, keeps PictureAdapter's
                // view in step with the new selection.
                selectedMedia.clear()
                selectedMedia.addAll(results)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }
}
