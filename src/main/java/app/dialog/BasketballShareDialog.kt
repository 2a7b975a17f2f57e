/*
 * Shows a shareable basketball match card. onViewCreated fills team logos, names, league, kickoff
 * time and two lineup lists from the fragment arguments, and shareBean later renders the
 * llSharedContent view into a bitmap for sharing. The bitmap shows whatever the views hold at the
 * moment shareBean is read, so it should be read after onViewCreated has filled them. The
 * SettingsCache flag, loaded from MMKV on first use, decides whether team logos are loaded at all.
 */
package app.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.BkSharedPlayerAdapter
import app.live.ui.ListDividerDecoration
import app.net.SettingsCache
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkLineupBean
import com.evrobex.jqlive.dialog.ShareDialogFragment
import kotlinx.android.synthetic.main.layout_dialog_basketball_shared.*
import java.text.SimpleDateFormat

class BasketballShareDialog : ShareDialogFragment(){
    /**
     * Each read builds a new ShareBean and a new bitmap the size of llSharedContent; when the
     * fragment has no view yet, the bean carries a null bitmap.
     */
    override val shareBean: ShareBean? get() {
        val shareBean = ShareBean()
        shareBean.type = 1
        var bitmap:Bitmap?=null
        val scrollView = view?.findViewById<View>(R.id.llSharedContent)
        if(scrollView!=null){
            bitmap=Bitmap.createBitmap(scrollView.width, scrollView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Fills the canvas white first so areas the views leave transparent come out white in
            // the image.
            canvas.drawColor(0xFFFFFFFF.toInt())
            scrollView.draw(canvas)
        }
        shareBean.bitmap=bitmap
        return shareBean
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ballInfoBean =arguments?.getParcelable<BallInfoBean>("bk_info_param")
        if(ballInfoBean!=null){
            // The flag is read from MMKV once and then kept in SettingsCache. A missing "is_ex_key"
            // counts as false.
            if(SettingsCache.shareEnabled==null){
                SettingsCache.shareEnabled = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                    .decodeBool("is_ex_key", false)
            }
            // Logos are loaded only when the flag is false; the !! relies on the branch above
            // having set the flag.
            if(!SettingsCache.shareEnabled!!){
                sdvBkSharedHomeTeam?.let { draweeView ->
                    ballInfoBean.home_team_logo?.let {
                        // Requests a 144x144 thumbnail by appending an imageMogr2 query to the
                        // logo URL; the elvis branch after this block runs only when the logo
                        // itself is null.
                        val url = it + "?imageMogr2/thumbnail/" + 144 + 'x' + 144
                        draweeView.setImageURI(url)

                    }?: draweeView.setImageURI(ballInfoBean.home_team_logo)
                }
                sdvBkSharedAwayTeam?.let { draweeView ->
                    ballInfoBean.away_team_logo?.let {
                        val url = it + "?imageMogr2/thumbnail/" + 144 + 'x' + 144
                        draweeView.setImageURI(url)
                    } ?: draweeView.setImageURI(ballInfoBean.away_team_logo)
                }
            }

            if (!ballInfoBean.home_team_name.isNullOrEmpty()) {
                // Only the first entry of home_team_name is shown, both on its own and after the
                // localized home label.
                val homeName = ballInfoBean.home_team_name!![0]
                tvBkSharedHomeName?.text = homeName
                tvBkSharedHomeListName?.text = "${context?.getString(R.string.common_team_home)}：$homeName"
            }
            if (!ballInfoBean.away_team_name.isNullOrEmpty()) {
                val awayName = ballInfoBean.away_team_name!![0]
                tvBkSharedAwayName?.text = awayName
                tvBkSharedAwayListName?.text = "${context?.getString(R.string.common_team_away)}：$awayName"
            }
            if (!ballInfoBean.union_name.isNullOrEmpty()) {
                // The league text is the first union_name entry followed by a space and the round.
                tvSharedLeague?.text = "${ballInfoBean.union_name!![0]} ${ballInfoBean.round}"
            }
            @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
            // gtime is in seconds and is scaled to milliseconds; a null gtime is formatted as 0
            // ms.
            tvSharedTime?.text= sdf.format((ballInfoBean.gtime?:0L)*1000)
        }


        rvBkSharedHomeTeams?.layoutManager =LinearLayoutManager(context)
        val dp0_5 = context?.resources?.getDimension(R.dimen.dp_0_5)
        val dp12=context?.resources?.getDimension(R.dimen.dp_12)
        rvBkSharedHomeTeams?.addItemDecoration(ListDividerDecoration(context,dp0_5,
            dp12, dp12, R.color.grey_competition_line))
        rvBkSharedAwayTeams?.layoutManager =LinearLayoutManager(context)
        rvBkSharedAwayTeams?.addItemDecoration(ListDividerDecoration(context,dp0_5,
            dp12, dp12, R.color.grey_competition_line))
        // Lineups arrive as a Serializable; when the argument is missing or of another type, both
        // lists get no adapter and show nothing.
        val lv =arguments?.getSerializable("bk_lineup_param") as? BkLineupBean
        if (lv != null) {
            rvBkSharedHomeTeams.adapter = BkSharedPlayerAdapter(lv.homePlayerList)
            rvBkSharedAwayTeams.adapter = BkSharedPlayerAdapter(lv.awayPlayerList)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_basketball_shared
    }
}
