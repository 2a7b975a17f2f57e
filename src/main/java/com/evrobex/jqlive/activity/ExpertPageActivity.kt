/*
 * Opens the expert page from any context and, on first creation, hosts one LiveDataFragment in
 * flExpertContainer. The only input is the uid passed to start, which travels as an intent extra
 * and is wrapped in an otherwise empty anchor bean for the fragment.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.callback.BaseActivity
import app.home.LiveDataFragment
import com.evrobex.jqlive.model.RoomDetailBean
import com.foalser.info.bd.R

/**
 * An expert's page: the expert's hit rate and published tips (爆料), shown by LiveDataFragment for
 * the expert whose uid comes in the "expert_id" extra.
 */
class ExpertPageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, uid: Long) {
            val intent = Intent(context, ExpertPageActivity::class.java)
            intent.putExtra("expert_id", uid)
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_page)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finish() }
        // Restored after a configuration change, the fragment manager already holds the page.
        if (supportFragmentManager.findFragmentById(R.id.flExpertContainer) != null) {
            return
        }
        val expert = RoomDetailBean.Anchor().apply {
            // A missing extra gives uid 0.
            uid = intent.getLongExtra("expert_id", 0L)
        }
        val fragment = LiveDataFragment().apply {
            // Passing the anchor in the arguments keeps it with the fragment when the system
            // recreates it.
            arguments = Bundle().apply { putSerializable("LIVE_DATA_ANCHOR_BEAN", expert) }
        }
        // commit is asynchronous, so the fragment is attached after initView returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flExpertContainer, fragment)
            .commit()
    }
}
