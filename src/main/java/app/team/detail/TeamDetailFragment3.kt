/*
 * Shows a team's videos from a single request. initView builds the adapter, the list layout and
 * the click handlers, and it turns off pull refresh and load more. loadData dereferences the
 * adapter with !!, so initView must run first; loadData then fetches by the team id and match type
 * that newInstance stored in the arguments. Tapping an item opens either the video detail page at
 * the list player's current position or an external link, and the share icon opens the share
 * dialog.
 */
package app.team.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.VideoAdapter
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.widget.DividerItemDecoration
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.VideoDetailActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.VideoItemBean
import com.evrobex.jqlive.model.VideoListResult
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.widgets.player.VideoListPlayer
import com.youth.banner.util.BannerUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import kotlinx.android.synthetic.main.layout_recycler_view.*
import java.util.LinkedHashMap

class TeamDetailFragment3 : BaseFragment(R.layout.layout_recycler_view) {
    var matchType = 1
    var adapter: VideoAdapter? = null

    override fun loadData() {
        // getInt returns 0 for a missing key, so the fallback 1 applies only when arguments is
        // null.
        matchType = arguments?.getInt("TEAM_DETAIL_TYPE") ?: 1
        // A LinkedHashMap keeps the request fields in this insertion order.
        val params = LinkedHashMap<String, Any>()
        params["matchType"] = matchType
        params["teamId"] = arguments?.getString("TEAM_DETAIL_ID") ?: ""
        params["page"] = page
        params["limit"] = pageSize
        NetworkApi.getTeamData(safeContext, 5, params, object : ResultCallback<BaseResult>(VideoListResult::class.java) {
            override fun onSuccess(o: BaseResult) {
                val videoListResult = o as VideoListResult
                // setList replaces the whole list with this response; an empty result shows the
                // empty view, and anything else shows the content view.
                adapter?.setList(videoListResult.data.data)
                if(adapter!!.data.isEmpty()) multipleStatusView?.showEmptyView()
                else multipleStatusView?.initContentView()
            }
        })
    }

    override fun initView() {
        // With refresh and load more off, the list changes only when loadData runs.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        matchType = arguments?.getInt("TEAM_DETAIL_TYPE") ?: 1
        adapter = VideoAdapter()
        recyclerView.adapter = adapter

        val margin = safeContext.resources.getColor(R.color.default_background)
        recyclerView.layoutManager = LinearLayoutManager(safeContext)
        val divider = DividerItemDecoration(1, UIUtil.dip2px(safeContext, 6.0), margin)
        recyclerView.addItemDecoration(divider)

        // The cast expects the RecyclerView's layout params to come from SmartRefreshLayout; the
        // list then gets 5dp side margins.
        val lp = recyclerView.layoutParams as SmartRefreshLayout.LayoutParams
        lp.leftMargin = BannerUtils.dp2px(5f).toInt()
        lp.rightMargin = BannerUtils.dp2px(5f).toInt()

        adapter!!.setOnItemClickListener { a, v, p ->
            try {
                val data = a.data[p] as VideoItemBean
                // Any link_type other than 2 plays in VideoDetailActivity, which is passed the
                // list player's current position. A link_type of 2 opens link_url through
                // ACTION_VIEW.
                if((data).link_type != 2){//外链推广
                    StatService.onEvent(context, "VideoDetailPlay", "详情页播放")
                    // getViewByPosition returns null when the row is not laid out, and the cast
                    // then throws; the outer catch swallows this, so nothing opens.
                    val player = a.getViewByPosition(p, R.id.vpVideoPlayer) as VideoListPlayer
                    VideoDetailActivity.start(v, (data).id.toLong(), player.currentPositionWhenPlaying)
                } else {
                    if (!TextUtils.isEmpty(data.link_url)) {
                        val ctx = context
                        val url = data.link_url
                        if (ctx != null && url != null) {
                            try {
                                // The inner catch stops a URL that no app can handle from crashing
                                // the fragment.
                                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        adapter!!.setOnItemChildClickListener { a, v, p ->
            when (v.id) {
                R.id.ivVideoShare -> {
                    StatService.onEvent(safeContext, "CollectionShare", "集锦分享")
                    try {
                        val data = a.data[p] as VideoItemBean
                        val shareBean = ShareDialogFragment.ShareBean.create(data.title, DomainManager.downloadUrl, data.title, data.suitableImage)
                        val share = ShareDialogFragment()
                        val bundle = Bundle()
                        //渠道为 Baidu3 或 Baidu4 时分享默认内容
                        if ("Baidu4" == "Baidu3" || "Baidu4" == "Baidu4") bundle.putSerializable("share_bean_key", ShareDialogFragment.ShareBean.createDefault())
                        else bundle.putSerializable("share_bean_key", shareBean)
                        share.arguments = bundle
                        share.show(childFragmentManager, "share_fragment")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(teamID: String, type: Int): TeamDetailFragment3 {
            val fragment = TeamDetailFragment3()
            fragment.arguments = Bundle()
            fragment.arguments?.putString("TEAM_DETAIL_ID", teamID)
            fragment.arguments?.putInt("TEAM_DETAIL_TYPE", type)
            return fragment
        }
    }
}
