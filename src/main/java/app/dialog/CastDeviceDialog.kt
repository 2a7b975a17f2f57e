/*
 * Shows a dialog that searches for UPnP cast devices and plays a URL on the one the user taps.
 * onViewCreated reads the arguments and seeds the list from the shared `devices` cache. It then
 * installs a fresh MediaController as CastScreenManager.controlPoint, starts the search in the
 * background and registers CastDeviceListener. That listener updates the adapter as devices appear
 * or vanish, and hides the loading spinner once one is found. A tap casts either the given URL or
 * a server-resolved room URL. Dismissing the dialog shuts down the control point and detaches the
 * listener.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.model.CastScreenDeviceBean
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.TvPlayEvent
import app.adapter2.CastDeviceAdapter
import app.net.AccountManager
import app.net.CastDeviceChangeListener
import app.net.CastScreenManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import app.net.resolveUrl
import org.greenrobot.eventbus.EventBus
import org.cybergarage.upnp.std.av.controller.MediaController

class CastDeviceDialog : BaseDialogFragment() {
    private var loadingView: ImageView? = null
    override fun getLayoutId(): Int {
            return R.layout.layout_pop_tv
        }

    /**
     * A null roomId means the URL is cast as given. Otherwise a logged-in user gets a projection
     * URL from the server, and a user who is not logged in is sent to login. dismiss() runs right
     * after the request is sent, so the callback casts after the dialog has closed.
     */
    private fun onDeviceItemClick(roomId: Long?, url: String, adapter: BaseQuickAdapter<*, *>, v: View, postion: Int) {
        try {
            // Any exception here, such as a bad position or cast, is printed, and the dialog is
            // still dismissed.
            val device = adapter.data[postion] as CastScreenDeviceBean
            if (roomId == null) {
                castToDevice(device, url)
            } else {
                if (AccountManager.getInstance().isLoggedIn()) {
                    NetworkApi.postBody(context, "live-api/v1.5.9/room/getProjectionUrl", mutableMapOf(
                            "roomId" to roomId
                    ), CacheMode.NO_CACHE, object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                        // A request error still casts, falling back to the original URL.
                        override fun showError(code: Int?, errorMsg: String?) {
                            super.showError(code, errorMsg)
                            castToDevice(device, url)
                        }

                        override fun onSuccess(response: StringDataResult) {
                            // If resolveUrl gives null, the original URL is used.
                            val realUrl = resolveUrl(response.data)
                            if (realUrl == null) {
                                castToDevice(device, url)
                            } else {
                                castToDevice(device, realUrl)
                            }
                        }
                    })
                } else context?.let { LoginActivity.start(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    /**
     * Playback runs on CastScreenManager's background runner, but TvPlayEvent is posted at once on
     * the calling thread, without waiting for the play call.
     */
    private fun castToDevice(device: CastScreenDeviceBean, url: String) {
        CastScreenManager.runInBackground {
            CastScreenManager.playOnDevice(device, url, 0)
        }
        EventBus.getDefault().post(TvPlayEvent(device))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Shutdown is only scheduled when a control point exists. Clearing the listener stops
        // later device callbacks from reaching this dialog's adapter.
        if (CastScreenManager.controlPoint != null) CastScreenManager.runInBackground {
            CastScreenManager.shutdown()
        }
        CastScreenManager.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without "url_key" nothing below runs: no spinner, no adapter and no search.
        val playUrl = arguments?.getString("url_key") ?: return
        // containsKey is checked because Bundle.getLong returns 0 for a missing key, so a null
        // roomId stays distinct from room 0.
        val roomId = arguments?.takeIf { it.containsKey("room_id_key") }?.getLong("room_id_key")
        loadingView = view.findViewById(R.id.ivTvLoading)
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_loading_rotate) //加载动画资源文件
        loadingView?.startAnimation(animation)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvDevicesRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(SpacingDecoration(view.context, top = R.dimen.dp_1, bottom = R.dimen.dp_1))
        // Seeded with a copy of the devices found by an earlier dialog, so they show before the
        // new search reports. A null cache passes null.
        val recyclerAdapter = CastDeviceAdapter(devices?.toMutableList())
        recyclerView.adapter = recyclerAdapter
        recyclerAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> onDeviceItemClick(roomId, playUrl, adapter, view, position) }
        // Must be assigned before the search is scheduled and before the non-null read below.
        CastScreenManager.controlPoint = MediaController()
        CastScreenManager.runInBackground {
            CastScreenManager.startSearch()
        }
        val controlPoint = CastScreenManager.controlPoint!!
        controlPoint.addNotifyListener {
            CastScreenManager.handleSsdpPacket(it)
        }
        controlPoint.addSearchResponseListener {
            CastScreenManager.logDeviceFound(it)
        }
        controlPoint.addDeviceChangeListener(CastDeviceChangeListener())
        controlPoint.addEventListener { uuid, seq, varName, value ->
            CastScreenManager.logEvent(uuid, seq, varName, value)
        }
        // Set last, once the adapter exists. onDismiss resets it to null.
        CastScreenManager.listener = CastDeviceListener(recyclerAdapter, this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Receives device changes through CastScreenManager.listener and keeps the adapter, and the
     * shared cache, in step with them.
     */
    internal class CastDeviceListener(private val adapter: CastDeviceAdapter, private val dialog: CastDeviceDialog) : CastScreenManager.CastListener {
        override fun onDeviceRemoved(dev: CastScreenDeviceBean) {
            // Matching relies on CastScreenDeviceBean equality. An unknown device is ignored.
            val index = adapter.data.indexOf(dev)
            if (index == -1) {
                return
            }
            adapter.removeAt(index)
        }

        override fun onDeviceAdded(dev: CastScreenDeviceBean) {
            // An equal entry is removed first, so a re-announced device moves to the end with its
            // new bean instead of appearing twice.
            val index = adapter.data.indexOf(dev)
            if (index != -1) {
                adapter.removeAt(index)
            }
            adapter.addData(dev)
            dialog.loadingView?.clearAnimation()
            dialog.loadingView?.visibility = View.GONE
            if (dialog.isAdded) {
                // The cache points at the adapter's own list, not a copy, so later adapter changes
                // show in it too.
                devices = adapter.data
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and kept after dismissal, so the next dialog starts with the
         * last known devices.
         */
        var devices: MutableList<CastScreenDeviceBean>? = null
    }
}
