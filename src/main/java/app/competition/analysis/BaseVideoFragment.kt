/*
 * Base for fragments that show a horizontal list of match videos and open the one the user taps.
 * initView attaches a VideoAdapter to recyclerViewVideo and sends item clicks to openVideo.
 * openVideo chooses between the in-app player, an external viewer and a live room, based on
 * video_type and link_type. Subclasses share a countDownTimer that onDestroy cancels. An EventBus
 * subscription reloads data when a refresh message arrives while the fragment is visible.
 */
package app.competition.analysis

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoAdapter
import app.base.BaseFragment
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.UrlProcessor
import app.res.ViewIds
import com.baidu.mobstat.StatService
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.VideoPlayerActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.VideoMsg
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.view.RecyclerViewAtViewPager2
import com.evrobex.jqlive.widgets.player.JqPlayer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout supplied by a subclass must contain recyclerViewVideo, because initView dereferences
 * it with !!.
 */
abstract class BaseVideoFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {
    protected var isRefreshing = false
    @JvmField
    var countDownTimer: CountDownTimer? = null
    /**
     * Assigned in initView. Reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVideoAdapter: VideoAdapter

    override fun initView() {
        view?.findViewById<RecyclerViewAtViewPager2>(ViewIds.recyclerViewVideo)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mVideoAdapter = VideoAdapter()
        view?.findViewById<RecyclerViewAtViewPager2>(ViewIds.recyclerViewVideo)!!.adapter = mVideoAdapter
        // Each item is cast to VideoMsg, so the adapter's data must hold only VideoMsg items.
        mVideoAdapter.setOnItemClickListener { adapter, view, position ->
            openVideo((adapter.data[position] as VideoMsg))
        }
    }

    fun openVideo(item: VideoMsg) {
        // The cast requires the host to be a BaseActivity. The same transition options serve both
        // in-app launches below.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(mCxt as BaseActivity)
        // Any video_type other than "3" takes the highlights path, while "3" opens a live room.
        if (item.video_type != "3") {
            StatService.onEvent(mCxt, "MatchCollection", "比赛-集锦");
            // link_type "1" plays inside the app, with the URL passed through
            // UrlProcessor.resolveUrlAlt. Any other value hands link_url to the system as an
            // ACTION_VIEW intent.
            if (item.link_type == "1") {
                val intent =
                    Intent(mCxt, VideoPlayerActivity::class.java)
                intent.putExtra(
                    "INTENT_VIDEO_URL",
                    UrlProcessor.resolveUrlAlt(item.link_url)
                )
                ContextCompat.startActivity(
                    mCxt, intent,
                    options.toBundle()
                )
                val id: String? = item.id
                if (id != null) {
                    // only numeric ids are reported
                    if (id.isNotEmpty() && id.matches("^(\\-|\\+)?\\d+(\\.\\d+)?$".toRegex())) {
                        NetworkApi.upClickNum(
                            context,
                            id.toLong(),
                            VideoResultCallback(BaseResult::class.java)
                        )
                    }
                }
            } else {
                // A null link_url does nothing. If no installed app handles the URI, the exception
                // is only logged.
                item.link_url?.let {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(it)
                        mCxt.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            StatService.onEvent(mCxt, "MatchLive", "比赛-直播间")
            // When the host is already a live room, its player release is scheduled before the new
            // room starts and runs about one second later on the player view's thread.
            if (mCxt is LiveDetailActivity) {
                val context: LiveDetailActivity = mCxt as LiveDetailActivity
                val playerView: JqPlayer? =
                    context.findViewById(ViewIds.jsVideoPlayer)
                if (playerView != null) {
                    playerView.postDelayed({
                        context.releasePlayer()
                    }, 1000)
                }
            }
            val intent = Intent(mCxt, LiveDetailActivity::class.java)
            // The room id is sent as a Long under room_id_key.
            intent.putExtra("room_id_key", item.id?.toLong())
            ContextCompat.startActivity(
                mCxt, intent,
                options.toBundle()
            )
        }
    }

    /**
     * The click-count report needs no result, so onSuccess does nothing.
     */
    class VideoResultCallback(c: Class<BaseResult>) : ResultCallback<BaseResult>(c) {
        override fun onSuccess(response: BaseResult) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling after super.onDestroy stops a running timer from firing into a destroyed
        // fragment. A null timer is skipped.
        countDownTimer?.cancel()
    }

    /**
     * Tells BaseFragment that this fragment uses EventBus, which the onEvent subscriber below
     * depends on.
     */
    override fun needsEventBus(): Boolean = true

    /**
     * Delivery on the main thread lets loadData update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        // Only a visible fragment reloads, so one refresh post does not start requests from hidden
        // pages.
        if (msg == "COMPETITION_FRAGMENT_REFRESH_DATA" && isVisible) {
            loadData()
        }
    }

}
