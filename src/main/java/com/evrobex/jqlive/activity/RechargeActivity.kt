/*
 * Sets the recharge layout and makes the transaction-details link open TransactionListActivity.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.foalser.info.bd.R

import app.res.ViewIds
import app.callback.BaseActivity

class RechargeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        findViewById<TextView>(ViewIds.tvTransactionDetails)?.setOnClickListener {
            onTransactionDetailsClick(it)
        }

    }

    private fun onTransactionDetailsClick(it: View?) {
        // The activity is started without extras, so TransactionListActivity gets no parameters
        // from here.
        startActivity(Intent(this, TransactionListActivity::class.java))
    }
}
