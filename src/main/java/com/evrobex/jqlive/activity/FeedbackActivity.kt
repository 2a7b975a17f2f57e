/*
 * Switches one container between a submit form and a record list. Both fragments are created once
 * with the activity and reused, and every tab click goes through showTab, which marks the tab and
 * swaps the fragment together.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callback.BaseActivity
import app.home.FeedbackListFragment
import app.home.FeedbackSubmitFragment
import app.res.ViewIds
import com.foalser.info.bd.R

/**
 * Hosts the feedback form and the list of earlier feedback, one at a time under two tabs. The form
 * finishes this screen once a feedback is sent.
 */
class FeedbackActivity : BaseActivity() {

    /**
     * Kept as fields so showTab can compare by identity to mark the selected tab.
     */
    private val submitFragment = FeedbackSubmitFragment()
    private val recordFragment = FeedbackListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvFeedbackTabSubmit)?.setOnClickListener { showTab(submitFragment) }
        findViewById<TextView>(R.id.tvFeedbackTabRecord)?.setOnClickListener { showTab(recordFragment) }
        showTab(submitFragment)
    }

    private fun showTab(fragment: Fragment) {
        findViewById<TextView>(R.id.tvFeedbackTabSubmit)?.isSelected = fragment === submitFragment
        findViewById<TextView>(R.id.tvFeedbackTabRecord)?.isSelected = fragment === recordFragment
        // replace removes whatever fragment is in the container, so the other tab's view is torn
        // down and rebuilt on return while its fragment instance is kept.
        supportFragmentManager.beginTransaction().replace(ViewIds.flContainer, fragment).commit()
    }
}
