package app.adapter2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorDynamicSubMsgBeanResult
import com.evrobex.jqlive.model.AnchorMsgBean
import com.evrobex.jqlive.widgets.LevelView
import app.net.NetworkApi
import app.net.ResultCallback

class AnchorCommentAdapter() :
    AnchorMsgAdapter(R.layout.item_anchor_non_msg) {

    init {
        // A child click on a top-level row reports that row's own comment as the reply target. The
        // click gives a data position; addReply takes a layout position, so the header is added.
        setOnItemChildClickListener { adapter, view, position ->
            val reply = data[position]
            replyClickListener?.onReplyClick(position + headerLayoutCount, reply)
        }
    }

    /**
     * The reply is kept in the item's replys, so a rebind shows it. The nested list of a row that
     * is laid out gets it at once; it is created on the first reply.
     */
    fun addReply(position: Int, reply: AnchorMsgBean) {
        getItem(position - headerLayoutCount).let { it.replys = it.replys.orEmpty() + reply }
        val recyclerView = getViewByPosition(position, R.id.rvExpandMsg) as? RecyclerView
        recyclerView?.let {
            var expandAdapter = it.adapter as? AnchorMsgAdapter
            if (expandAdapter == null) {
                expandAdapter = AnchorMsgAdapter()
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = expandAdapter
                it.visibility = View.VISIBLE
            }
            expandAdapter.addData(reply)
        }
    }

    var replyClickListener: OnReplyClickListener? = null

    interface OnReplyClickListener {
        /**
         * 回复点击事件
         */
        fun onReplyClick(position: Int, reply: AnchorMsgBean)
    }

    override fun convert(holder: BaseViewHolder, item: AnchorMsgBean) {
        super.convert(holder, item)
        holder.setVisible(R.id.tvGrade,true)
        holder.getView<LevelView>(R.id.tvGrade).setLevel(item.userLevel)
        var expandAdapter: AnchorMsgAdapter? = null
        // Rows with neither firstReply nor replys have no nested list. Otherwise replys is seeded
        // from firstReply the first time.
        if (item.firstReply == null && item.replys == null) {
            holder.setGone(R.id.rvExpandMsg, true)
        } else {
            holder.setGone(R.id.rvExpandMsg, false)
            if(item.replys==null){
                item.replys= listOfNotNull(item.firstReply)
            }
            val rvExpandMsg = holder.getView<RecyclerView>(R.id.rvExpandMsg)

            // A recycled row keeps its nested adapter. A new adapter is attached only when none is
            // present.
            expandAdapter = (rvExpandMsg.adapter as? AnchorMsgAdapter) ?: AnchorMsgAdapter().apply {
                rvExpandMsg.layoutManager =
                    LinearLayoutManager(this@AnchorCommentAdapter.context)
                rvExpandMsg.adapter = this
            }
            expandAdapter.setList(item.replys)
            // The listener is replaced on every bind so that it captures this row's item. The
            // position is checked against replys before it is used.
            expandAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvContent) {
                    item.replys?.let {
                        if (position < it.size) {
                            replyClickListener?.onReplyClick(holder.layoutPosition, it[position])
                        }
                    }
                }
            }
        }
        // Expand is shown when more than one reply exists and fewer are loaded (a reply the user
        // has just added is loaded too). The label counts the rest, so a replyCount of 5 shows 4.
        val showExpand = (item.replyCount ?: 0 > 1) && (item.replys == null || item.replys?.size!! < item.replyCount!!)
        if (showExpand) {
            holder.setText(
                R.id.tvExpandNum, String.format(
                    context.resources.getString(R.string.topic_expand),
                    item.replyCount?.minus(1)
                )
            )
        }
        holder.setGone(R.id.tvExpandGroup, !showExpand)
        holder.getView<View>(R.id.tvExpandNum).setOnClickListener {
            val myParams = mutableMapOf<String, Any>()
            // A missing id is sent as 0.
            myParams["id"] = item.id ?: 0L
            // The spinner appears on tap, and onFinish hides it again.
            holder.setGone(R.id.pbExpanding, false)
            NetworkApi.requestUserDiary(
                context,
                6,
                myParams,
                object : ResultCallback<AnchorDynamicSubMsgBeanResult>(
                    AnchorDynamicSubMsgBeanResult::class.java
                ) {
                    override fun onSuccess(result: AnchorDynamicSubMsgBeanResult) {
                        // The loaded list is stored on the item so that rebinding shows it instead
                        // of firstReply alone.
                        expandAdapter?.setList(result.data)
                        item.replys=result.data
                        holder.setGone(R.id.tvExpandGroup, true)
                    }

                    override fun onFinish() {
                        holder.setGone(R.id.pbExpanding, true)
                    }
                })
        }
        // The divider is hidden under the last top-level row.
        holder.setVisible(R.id.v_line,holder.layoutPosition != data.size - 1)
    }
}
