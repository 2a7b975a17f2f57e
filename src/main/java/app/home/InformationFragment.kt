/*
 * Shows a pageable list of dynamic entries from the network in a RecyclerView inside a
 * pull-to-refresh layout. initView wires the adapter, divider and swipe listeners, and loadData
 * fetches with a loading dialog. Refresh and load-more first reset or advance the page counter,
 * then call requestList without the dialog. Each response replaces the adapter data when page is 1
 * or appends to it otherwise, and the status view shows empty or content based on the whole list.
 * Tapping an entry's image opens a preview; tapping its main area opens the detail screen.
 */
package app.home

import android.content.pm.ActivityInfo
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.AnchorDynamicAdapter
import app.base.BaseFragment
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import app.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity
import com.evrobex.jqlive.model.UnlockDynamicListBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.jetbrains.anko.internals.AnkoInternals

class InformationFragment : BaseFragment(R.layout.fragment_information) {

    /**
     * Created in initView, so it must not be used before initView runs; onItemClick reads its data
     * by the clicked position.
     */
    lateinit var adapter: AnchorDynamicAdapter

    override fun initView() {
        adapter = AnchorDynamicAdapter()
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager = LinearLayoutManager(context)
        // Rows are separated by a 10dp gap, converted to pixels for the current density, painted
        // in the default background color.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(1,
            UIUtil.dip2px(safeContext, 10.0),
            safeContext.resources.getColor(R.color.default_background)))
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // Only these two child ids raise the child-click callback, so onItemClick's else branch
        // can only be reached from ll_main.
        adapter.addChildClickViewIds(R.id.ivImage)
        adapter.addChildClickViewIds(R.id.ll_main)
        adapter.setOnItemChildClickListener { adapter, view, position->
            onItemClick(adapter, view, position)
        }
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener {
            onRefresh(it)
        }
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    override fun loadData() {
        requestList(true)
    }

    /**
     * The same flag drives showLoading here and finishLoading in onFinish, so only a call that
     * showed the dialog hides it.
     */
    fun requestList(isShowingDialog: Boolean) {
        if (isShowingDialog) {
            showLoading()
        }
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["size"] = pageSize
        NetworkApi.requestUserDiary(safeContext, 4, map, object : ResultCallback<UnlockDynamicListBeanResult>(
            UnlockDynamicListBeanResult::class.java
        ) {
            override fun onSuccess(result: UnlockDynamicListBeanResult) {
                // A null data or null rows disables load-more so no further pages are asked for; a
                // non-null list, even an empty one, leaves load-more enabled.
                result.data?.rows?.let {
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(true)
                    // Example: after a refresh page is 1 and the rows replace the list; after one
                    // load-more page is 2 and the rows are appended.
                    if (page == 1) {
                        adapter.replaceData(it)
                    } else {
                        adapter.addData(it)
                    }
                } ?: kotlin.run {
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                }
                // Checks the whole adapter list rather than this response, so an empty later page
                // keeps earlier rows on screen.
                if (adapter.data.isEmpty()) {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                } else {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                }
            }
            // Stops both the refresh and load-more indicators whichever gesture started the
            // request; the view?. calls do nothing if the fragment's view is already gone.
            override fun onFinish() {
                if (isShowingDialog) {
                    finishLoading()
                }
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
            }
        })
    }

    private fun finishLoading() {
        hideLoading()
    }

    private fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    ) {

        // Taken before branching so the detail branch can pass this entry's id, roomId and userId.
        val homeDataBeanItem = this.adapter.data[position]
        when (view.id) {
            R.id.ivImage -> {
                //图片
                val images = ArrayList<LocalMedia>()
                // Each image string becomes one LocalMedia path; a null images list leaves the
                // list empty and no preview opens.
                this.adapter.data[position].images?.let {
                    for (index in it.indices) {
                        val media = LocalMedia()
                        media.path = it[index]
                        images.add(media)
                    }
                }
                if (images.size > 0) {
                    val path =
                            "${context?.getExternalFilesDir(null)?.absolutePath}/images/"
                    // The preview starts at the first image, with download turned off and
                    // compression saved under the app's external files images folder.
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .compressSavePath(path)
                            .imageEngine(
                                    ImageEngineFactory.getInstance()
                            ).openExternalPreview(0, images)
                }
            }
            else->{
                AnkoInternals.internalStartActivity(safeContext, AnchorDynamicDetailActivity::class.java, arrayOf("ANCHOR_RECORD_ID" to homeDataBeanItem.id, "ANCHOR_ROOM_ID" to homeDataBeanItem.roomId, "ANCHOR_ID" to homeDataBeanItem.userId))
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Back to the first page so onSuccess replaces the list instead of appending.
        page = 1
        requestList(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request so the following page is fetched and appended.
        page++;
        requestList(false)
    }

}
