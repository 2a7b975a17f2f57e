/*
 * Shows and edits the score notification preferences held in a ScoreSettingBean taken from
 * ScoreManager. onCreate wires each switch and label to a handler, initView copies the bean's
 * current values into the switches and labels, and each handler flips or sets one bean field. The
 * two list pickers share one PlayerListDialog callback, so isLanguagePicker records which list was
 * opened. onPause writes the bean back to ScoreManager.settings, so edits reach it when the screen
 * leaves the foreground.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.callback.BaseActivity
import app.dialog.PlayerListDialog
import app.net.OnePassManager
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ScoreSettingBean
import com.evrobex.jqlive.widgets.SettingBackgroundView
import app.net.ScoreManager
import app.net.AccountManager

class ScoreSettingActivity : BaseActivity(), PlayerListDialog.ListItemSelectListener {
    /**
     * Read once at construction; every handler mutates this instance and onPause assigns it back.
     */
    private val settings: ScoreSettingBean = ScoreManager.settings
    /**
     * Position in this array is the value stored in settings.prompt, so 0 is the first label and 1
     * the second; initView relies on the same order.
     */
    private val matchTypes = arrayOf("全部比赛", "关注比赛")
    private val languageNames = arrayOf("简体中文", "繁体中文")
    /**
     * Set just before a dialog is shown and read in onItemSelected to decide whether the index is
     * a language or a prompt choice, since both dialogs report through the same callback.
     */
    private var isLanguagePicker = true

    /**
     * Each toggle flips a bean field without reading the switch; the two stay in step because
     * initView seeded isChecked from the same fields.
     */
    fun toggleSound(v: View) {
        settings.sound = !settings.sound
    }

    fun toggleShock(v: View) {
        settings.shock = !settings.shock
    }

    fun toggleRank(v: View) {
        settings.rank = !settings.rank
    }

    fun toggleCard(v: View) {
        settings.card = !settings.card
    }

    fun toggleIndex(v: View) {
        settings.index = !settings.index
    }

    fun toggleHalf(v: View) {
        settings.half = !settings.half
    }

    fun showPromptDialog(v: View) {
        isLanguagePicker = false
        PlayerListDialog
            .newInstance("提示范围", matchTypes)
            .show(supportFragmentManager, "ScoreSettingActivity")
    }

    fun showLanguageDialog(v: View) {
        isLanguagePicker = true
        PlayerListDialog
            .newInstance("语言设置", languageNames)
            .show(supportFragmentManager, "ScoreSettingActivity")
    }

    /**
     * Example: choosing index 1 in the prompt list while logged out opens LoginActivity and leaves
     * settings.prompt unchanged; index 0 is stored whether or not the user is logged in.
     */
    override fun onItemSelected(index: Int) {
        if (isLanguagePicker) {
            settings.language = index
            findViewById<TextView>(ViewIds.tvLanguage).text = languageNames[index]
        } else {
            val session = AccountManager.getInstance()
            if (!session.isLoggedIn() && index != 0) {
                val context = activityContext
                try {
                    // Avoids stacking a second LoginActivity when one is already in front; if this
                    // check throws, the exception is printed and the login screen is opened
                    // anyway.
                    if (OnePassManager.currentActivity() is LoginActivity) {
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
            } else {
                settings.prompt = index
                findViewById<TextView>(ViewIds.tvPromptType).text = matchTypes[index]
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_score_setting)
        findViewById<SwitchCompat>(ViewIds.switchSound).setOnClickListener { toggleSound(it) }
        findViewById<SwitchCompat>(ViewIds.switchShock).setOnClickListener { toggleShock(it) }
        findViewById<SwitchCompat>(ViewIds.switchRank).setOnClickListener { toggleRank(it) }
        findViewById<SwitchCompat>(ViewIds.switchCard).setOnClickListener { toggleCard(it) }
        findViewById<SwitchCompat>(ViewIds.switchIndex).setOnClickListener { toggleIndex(it) }
        findViewById<SwitchCompat>(ViewIds.switchHalf).setOnClickListener { toggleHalf(it) }
        findViewById<TextView>(ViewIds.tvPromptType).setOnClickListener { showPromptDialog(it) }
        findViewById<TextView>(ViewIds.tvLanguage).setOnClickListener { showLanguageDialog(it) }
    }

    override fun initView() {
        findViewById<SettingBackgroundView>(ViewIds.sbvTitleView).setTitle("设置")
        findViewById<SwitchCompat>(ViewIds.switchSound).isChecked = settings.sound
        findViewById<SwitchCompat>(ViewIds.switchShock).isChecked = settings.shock
        findViewById<SwitchCompat>(ViewIds.switchRank).isChecked = settings.rank
        findViewById<SwitchCompat>(ViewIds.switchCard).isChecked = settings.card
        findViewById<SwitchCompat>(ViewIds.switchIndex).isChecked = settings.index
        findViewById<SwitchCompat>(ViewIds.switchHalf).isChecked = settings.half
        // Only 1 shows the second label; 0 or any other value shows the first.
        findViewById<TextView>(ViewIds.tvPromptType).text =
            if (settings.prompt == 1) "关注比赛" else "全部比赛"
        // A language value other than 0 or 1 leaves the label as the layout set it.
        when (settings.language) {
            0 -> findViewById<TextView>(ViewIds.tvLanguage).text = "简体中文"
            1 -> findViewById<TextView>(ViewIds.tvLanguage).text = "繁体中文"
        }
    }

    override fun onPause() {
        super.onPause()
        // Without this assignment the toggled values would stay only in the local reference rather
        // than being handed to ScoreManager's settings property.
        ScoreManager.settings = settings
    }
}
