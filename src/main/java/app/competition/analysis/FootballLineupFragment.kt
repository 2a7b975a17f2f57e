/*
 * Shows a football match's lineup: a field view with team names and logos, plus home and away
 * lists of substitutes that are loaded from the network and reloaded by pull-to-refresh. The
 * newInstance arguments carry the game id and the team info; initView reads the team info and
 * wires the views once, while loadData reads the game id and fills the field view and both
 * adapters, or switches the state view to its empty display. A flag cached in SettingsCache
 * controls both whether the share button is visible and whether team logos are loaded. Sharing
 * draws the field view into a bitmap, saves it as a JPEG and hands that file's path to a share
 * dialog.
 */
package app.competition.analysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.LineupResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg
import com.evrobex.jqlive.widgets.FootballFieldView
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView
import app.res.ViewIds
import app.base.BaseFragment
import app.adapter.ReplacementLineupAdapter
import app.dialog.PlayerDetailDialog
import app.dialog.ShareImageDialog
import app.net.ClickGuard
import app.net.SettingsCache
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import java.io.File
import java.io.FileOutputStream

class FootballLineupFragment : BaseFragment(R.layout.fragment_competition_football_lineup) {
    /**
     * Created in initView and filled in loadData's success callback; as lateinit fields they throw
     * if that callback runs before initView has assigned them.
     */
    private lateinit var homeAdapter: ReplacementLineupAdapter
    private lateinit var awayAdapter: ReplacementLineupAdapter

    companion object {
        /**
         * The two keys must match the keys read back in initView and loadData, or those reads find
         * nothing.
         */
        fun newInstance(gameId: Long, infoBean: BallInfoBean): FootballLineupFragment {
            val args = Bundle()
            args.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            args.putParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN", infoBean)
            val fragment = FootballLineupFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        val args = arguments
        // A missing bundle or bean leaves the names and logos unset, but the rest of initView
        // still runs.
        val infoBean = args?.getParcelable<BallInfoBean>("COMPETITION_FRAGMENT_BALLINFOBEAN")

        // the flag is read once from the encrypted store and cached
        if (SettingsCache.is_ex_key == null) {
            SettingsCache.is_ex_key = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                .decodeBool("is_ex_key", false)
        }
        // The share button's visibility depends on this flag alone: true hides it and false shows
        // it.
        if (SettingsCache.is_ex_key!!) {
            getView()!!.findViewById<TextView>(ViewIds.tvShareLineup).setVisibility(View.GONE)
        } else {
            getView()!!.findViewById<TextView>(ViewIds.tvShareLineup).setVisibility(View.VISIBLE)
        }

        if (infoBean != null) {
            val homeTeamName = infoBean.home_team_name
            val awayTeamName = infoBean.away_team_name
            // Only the first entry of each name list is used; a null or empty list yields a null
            // name.
            val homeName =
                if (homeTeamName != null && homeTeamName.size > 0) homeTeamName[0] else null
            val awayName =
                if (awayTeamName != null && awayTeamName.size > 0) awayTeamName[0] else null
            val llFieldInfoContainer =
                getView()?.findViewById<FootballFieldView?>(ViewIds.ffvLineupFiled)
            if (llFieldInfoContainer != null) {
                (llFieldInfoContainer.findViewById<TextView?>(ViewIds.tvHomeTeamName)
                    ?.setText(homeName))
                (llFieldInfoContainer.findViewById<TextView?>(ViewIds.tvAwayTeamName)
                    ?.setText(awayName))
            }

            val llFieldInfoContainerLogo =
                getView()?.findViewById<FootballFieldView?>(ViewIds.ffvLineupFiled)
            if (llFieldInfoContainerLogo != null) {
                val homeLogo = infoBean.home_team_logo
                val awayLogo = infoBean.away_team_logo
                if (SettingsCache.is_ex_key == null) {
                    SettingsCache.is_ex_key = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                        .decodeBool("is_ex_key", false)
                }
                // Logos are loaded under the same condition that shows the share button, so when
                // the flag is true both are left out.
                if (!SettingsCache.is_ex_key!!) {
                    (llFieldInfoContainerLogo.findViewById<SimpleDraweeView?>(ViewIds.sdvFieldHomeTeamLogo)
                        ?.setImageURI(buildThumbnailUrl(homeLogo, 54, 54)))
                    (llFieldInfoContainerLogo.findViewById<SimpleDraweeView?>(ViewIds.sdvFieldAwayTeamLogo)
                        ?.setImageURI(buildThumbnailUrl(awayLogo, 54, 54)))
                    (llFieldInfoContainerLogo.findViewById<SimpleDraweeView?>(ViewIds.sdvHomeTeamLogo)
                        ?.setImageURI(buildThumbnailUrl(homeLogo, 96, 96)))
                    (llFieldInfoContainerLogo.findViewById<SimpleDraweeView?>(ViewIds.sdvAwayTeamLogo)
                        ?.setImageURI(buildThumbnailUrl(awayLogo, 96, 96)))
                }
            }
        }

        // Pulling down calls loadData, and its callbacks end the refresh through finishRefresh.
        getView()?.findViewById<SmartRefreshLayout?>(ViewIds.refreshLayout)
            ?.setOnRefreshListener { loadData() }
        getView()?.findViewById<SmartRefreshLayout?>(ViewIds.refreshLayout)
            ?.setRefreshHeader(LoadingHeader(getContext()))

        getView()!!.findViewById<TextView>(ViewIds.tvShareLineup)
            .setOnClickListener { v ->
                // ignore repeated clicks on the same view within one second
                val clickedId = v.id
                val currentTime = System.currentTimeMillis()
                // ClickGuard's fields are shared, not per view. A second tap on this button 400 ms
                // after the first is dropped. A tap 1000 ms or more later passes, and so does a
                // tap whose view id differs from the last recorded click.
                if (ClickGuard.lastClickId != clickedId || currentTime - ClickGuard.lastClickTime >= 1000L) {
                    ClickGuard.lastClickId = clickedId
                    ClickGuard.lastClickTime = currentTime

                    StatService.onEvent(safeContext, "LineupShare", "阵容-分享")

                    val footballFieldContainer =
                        getView()?.findViewById<FootballFieldView?>(ViewIds.ffvLineupFiled)
                    // The bitmap takes the field view's current size, so the view must already be
                    // laid out. The colour fill comes first because draw then paints the view on
                    // top of it, which leaves the colour behind any transparent parts.
                    if (footballFieldContainer != null && getContext() != null) {
                        val backgroundColor =
                            getContext()?.getResources()?.getColor(R.color.green_football_share)

                        val footballFieldShareImg = Bitmap.createBitmap(
                            footballFieldContainer.getWidth(),
                            footballFieldContainer.getHeight(),
                            Bitmap.Config.ARGB_8888
                        )

                        val canvasHaibao = Canvas(footballFieldShareImg)
                        canvasHaibao.drawColor(backgroundColor!!)
                        footballFieldContainer.draw(canvasHaibao)

                        // Because the file name is fixed, each share overwrites the previous
                        // image. A null path, which saveBitmap returns when nothing was written,
                        // means no dialog is shown.
                        val bitmapPath = saveBitmap(getContext(), footballFieldShareImg, "field.jpg")

                        if (bitmapPath != null) {
                            val dialog = ShareImageDialog()
                            val dialogArgs = Bundle()
                            dialogArgs.putString("bk_path_param", bitmapPath)
                            dialog.arguments = dialogArgs
                            dialog.show(getChildFragmentManager(), "fb_shared_dialog_fragment")
                        }
                    }
                }
            }

        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerHome)
            .setLayoutManager(LinearLayoutManager(getContext()))
        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerAway)
            .setLayoutManager(LinearLayoutManager(getContext()))

        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerHome)
            .addItemDecoration(
                SpacingDecoration(
                    getContext(),
                    bottom = R.dimen.dp_7,
                    left = R.dimen.dp_15
                )
            )
        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerAway)
            .addItemDecoration(
                SpacingDecoration(
                    getContext(),
                    bottom = R.dimen.dp_7,
                    left = R.dimen.dp_15
                )
            )

        homeAdapter = ReplacementLineupAdapter()
        awayAdapter = ReplacementLineupAdapter()
        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerHome).setAdapter(homeAdapter)
        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerAway).setAdapter(awayAdapter)
        // While the state view is showing, the three sections in setFieldVisibility are hidden, so
        // the empty and error states take the place of the lineup content; they become visible
        // again when it stops showing.
        getView()?.findViewById<StateView?>(ViewIds.vsEmptyContentHolder)
            ?.onStateChangedListener = { showing ->
                setFieldVisibility(if (showing) View.GONE else View.VISIBLE)
            }
        // Retry goes through the refresh layout's autoRefresh rather than calling loadData
        // directly.
        getView()?.findViewById<StateView?>(ViewIds.vsEmptyContentHolder)
            ?.setOnRetryClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    getView()?.findViewById<SmartRefreshLayout?>(ViewIds.refreshLayout)
                        ?.autoRefresh()
                }
            })
    }


    override fun loadData() {
        val args = getArguments()
        // Without arguments the request is sent with game id 0.
        val gameId =
            if (args != null) args.getLong("COMPETITION_FRAGMENT_GAMEID") else 0L

        NetworkApi.getFootballData(
            context,
            mapOf("gameId" to gameId),
            2,
            object : ResultCallback<LineupResultBean>(LineupResultBean::class.java) {
                // On error the state view shows its empty state and the refresh ends as failed;
                // the adapters keep whatever lists they held from an earlier load.
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    getView()?.findViewById<StateView?>(ViewIds.vsEmptyContentHolder)
                        ?.showEmpty()
                    getView()?.findViewById<SmartRefreshLayout?>(ViewIds.refreshLayout)
                        ?.finishRefresh(false)
                }

                override fun onSuccess(response: LineupResultBean) {
                    val lineupBean = response.data
                    // Empty content is shown only when there is no data or all four player lists
                    // are null or empty. A single non-empty list, for example only home_backup, is
                    // enough to take the else branch.
                    if (lineupBean == null || (lineupBean.home_lineup.isNullOrEmpty() &&
                                lineupBean.away_lineup.isNullOrEmpty() &&
                                lineupBean.home_backup.isNullOrEmpty() &&
                                lineupBean.away_backup.isNullOrEmpty()
                                )
                    ) {
                        getView()?.findViewById<StateView?>(ViewIds.vsEmptyContentHolder)
                            ?.showEmptyContent()
                    } else {
                        val field =
                            getView()?.findViewById<FootballFieldView?>(ViewIds.ffvLineupFiled)
                        if (field != null) {
                            // The field view receives the whole bean, while the adapters below
                            // receive only the two backup lists.
                            field.setData(getChildFragmentManager(), lineupBean)
                        }
                        homeAdapter.setList(lineupBean.home_backup)
                        awayAdapter.setList(lineupBean.away_backup)

                        // These listeners are set again on every successful load. A tap opens the
                        // detail dialog only for a player whose player_detail is set, and the cast
                        // assumes every adapter item is a PlayerMsg.
                        homeAdapter.setOnItemClickListener { adapter, _, position ->
                            val item = adapter.data[position] as PlayerMsg
                            if (item.player_detail != null) {
                                val dialog = PlayerDetailDialog.newInstance(item)
                                dialog.show(
                                    getChildFragmentManager(),
                                    "football_player"
                                )
                            }
                        }

                        awayAdapter.setOnItemClickListener { adapter, _, position ->
                            val item = adapter.data[position] as PlayerMsg
                            if (item.player_detail != null) {
                                val dialog = PlayerDetailDialog.newInstance(item)
                                dialog.show(
                                    getChildFragmentManager(),
                                    "football_player"
                                )
                            }
                        }

                        // The state view is hidden only after the field and both lists have their
                        // data.
                        getView()?.findViewById<StateView?>(ViewIds.vsEmptyContentHolder)?.hide()
                    }
                    // The refresh is reported as successful both when content was shown and when
                    // the empty-content state was chosen.
                    getView()?.findViewById<SmartRefreshLayout?>(ViewIds.refreshLayout)
                        ?.finishRefresh(true)
                }
            })
    }

    /**
     * Applies one visibility to the title and both lineup sections; any of these views that is not
     * found is skipped by the safe calls.
     */
    private fun setFieldVisibility(visibility: Int) {
        getView()?.findViewById<RelativeLayout?>(ViewIds.rlLineupTitle)?.setVisibility(visibility)
        getView()?.findViewById<ConstraintLayout?>(ViewIds.clLineupFirst)
            ?.setVisibility(visibility)
        getView()?.findViewById<ConstraintLayout?>(ViewIds.clLineupBackup)
            ?.setVisibility(visibility)
    }

    // appends the thumbnail parameters when a positive size is given
    private fun buildThumbnailUrl(url: String?, width: Int, height: Int): String? {
        // Example: ("u", 54, 54) returns "u?imageMogr2/thumbnail/54x54", while a null url or a
        // zero or negative size returns url unchanged. A ? is added even when the url already has
        // a query string.
        return if (url != null && width > 0 && height > 0) {
            "$url?imageMogr2/thumbnail/${width}x$height"
        } else {
            url
        }
    }

    // writes the bitmap as JPEG into share_images under the external files dir and returns its path
    private fun saveBitmap(context: Context?, bitmap: Bitmap?, name: String): String? {
        // Stays null for a null bitmap or when any step throws, so callers test the result for
        // null instead of catching exceptions.
        var path: String? = null
        if (bitmap != null) {
            try {
                val absolutePath = context?.getExternalFilesDir(null)?.absolutePath
                val dir = File(absolutePath + "/share_images/")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir.path, name)
                // An existing file with the same name is deleted first, so the file always holds
                // the latest image.
                if (file.exists()) {
                    file.delete()
                }
                val stream = FileOutputStream(file)
                // The image is written as JPEG at quality 90. The path is set only after the
                // stream has been flushed and closed, so a write that throws returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                stream.flush()
                stream.close()
                path = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return path
    }
}
