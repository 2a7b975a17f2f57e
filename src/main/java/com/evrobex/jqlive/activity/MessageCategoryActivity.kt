/*
 * Shows the system message categories and opens MessageListActivity for the one tapped. loadData
 * requests the category list through NetworkApi.getWithCache and gives it to the adapter from
 * either callback. initView creates that adapter, so a result that arrives while adapter is still
 * null is dropped by the safe call. Tapping a category that has unread messages also sends a
 * read-status request and clears its count on success.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.foalser.info.bd.R
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.SystemMessageCategoryBean
import com.evrobex.jqlive.model.SystemMessageCategoryResult

import app.callback.BaseActivity
import app.adapter2.MessageCategoryAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.live.ui.ListDividerDecoration

import kotlinx.android.synthetic.main.activity_message_category.*

/**
 * 通知消息分类
 */
class MessageCategoryActivity : BaseActivity() {

    // Null until initView runs, which is why the callbacks in loadData use safe calls.
    var adapter: MessageCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_category)
    }

    override fun loadData() {

        val listener = object : ResultCallback<SystemMessageCategoryResult>(SystemMessageCategoryResult::class.java) {
            // onResult takes a nullable result and onSuccess a non-null one. Both fill the list,
            // and a null result leaves the current list as it is.
            override fun onResult(result: SystemMessageCategoryResult?) {
                if (result != null) {
                    adapter?.setList(result.data)
                }
            }

            override fun onSuccess(response: SystemMessageCategoryResult) {
                adapter?.setList(response.data)
            }

        }
        NetworkApi.getWithCache(this, "live-passport" + "/v1.5.9/systemMessage/getSystemMessageCategory", null, callback = listener)

    }

    override fun initView() {
        rvCategoryRecyclerView?.layoutManager = LinearLayoutManager(this)
        // The divider is given three dimensions read from resources and the grey_EE colour
        // resource.
        rvCategoryRecyclerView?.addItemDecoration(ListDividerDecoration(
            this,
            resources?.getDimension(R.dimen.dp_0_5),
            resources?.getDimension(R.dimen.dp_75),
            resources?.getDimension(R.dimen.dp_0),
            R.color.grey_EE,
        ))
        adapter = MessageCategoryAdapter()
        rvCategoryRecyclerView?.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, view, position ->
            try {
                // The cast throws if the row is not a SystemMessageCategoryBean. The surrounding
                // catch then only prints the stack trace and nothing opens.
                val category = adapter.data[position] as SystemMessageCategoryBean
                val intent = Intent(this, MessageListActivity::class.java)
                intent.putExtra("system_message_category_key",category)
                startActivity(intent)
                // The list screen opens first. The read-status request is sent only when the
                // category still has unread messages, so reading categories that are already read
                // costs no request.
                if(category.unreadCount > 0){
                    val id = (category.id).toLong()
                    val listener = object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                        override fun onSuccess(response: StringDataResult) {
                            try{
                                category.unreadCount = 0
                                // The count is cleared on the same bean object that is in the
                                // list, so rebinding just this row updates its badge.
                                adapter.notifyItemChanged(position)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                    val map = mutableMapOf<String, Any>()
                    map["id"] = id
                    NetworkApi.getWithCache(this, "live-passport" + "/v1.5.9/systemMessage/setSystemMessageReadStatusByCategory", map, callback = listener)
                }
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }

        }
        try {
            // The type query parameter comes from the launch URI. A non-numeric value throws
            // NumberFormatException, which the catch below swallows, and then nothing is opened.
            var type:Long? = this.intent?.data?.getQueryParameter("type")?.toLong()
            if(type != null) {
                val idType = type
                val intent = Intent(this, MessageListActivity::class.java)
                intent.putExtra("system_message_type_id_key", idType)
                // MessageListActivity is started on top of this screen, so going back returns to
                // the category list.
                startActivity(intent)
            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }



    }
}
