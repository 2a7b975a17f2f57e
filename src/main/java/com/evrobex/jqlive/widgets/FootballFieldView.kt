/*
 * Places both teams' starting players as views on a pitch whose background and labels come from an
 * inflated layout. setData stores the lineup and fragment manager. Once the first layout has set
 * viewWidth, refreshLineupInfo flags the top-rated player, gets pixel points for each side from
 * calculatePlayerPositions and passes them to addPlayerViews. addPlayerViews adds a player view
 * and, when there are events, an event badge view at each point. Points are worked out in a fixed
 * design space, scaled by the view width, and the away side is mirrored vertically;
 * removeLineupViews clears the old views before every rebuild.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.dialog.PlayerDetailDialog
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.LineupBean
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerEventContainer
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg
import com.evrobex.jqlive.view.CustomTextView

class FootballFieldView : RelativeLayout {
    /** View 宽度（用于坐标系转换） */
    var viewWidth: Int = 0

    /**
     * While true, setData only stores its arguments and leaves the build to onLayout.
     */
    var layoutPending = true    // 标记 layout 还没执行过

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(context, R.layout.layout_football_field_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_football_field_view, this)
    }


    /**
     * Every read goes through safe calls, so a null bean adds no player views.
     */
    var lineupBean: LineupBean? = null
    /**
     * Read when a player view is clicked, not when it is built, so the dialog uses the manager
     * from the latest setData.
     */
    var fragmentManager: FragmentManager? = null

    /**
     * Shows a lineup. Before the first layout, onLayout builds it once viewWidth is known; after
     * that the player views are rebuilt here.
     */
    fun setData(fragmentManager: FragmentManager, lineupBean: LineupBean) {
        this.fragmentManager = fragmentManager
        this.lineupBean = lineupBean
        // Removing first stops each call from stacking a second copy of every player and badge on
        // top of the old ones.
        if (!layoutPending) {
            removeLineupViews()
            refreshLineupInfo()
        }
    }

    // 计算球员的像素坐标，供 addPlayerViews 使用
    fun calculatePlayerPositions(lineUpType: String?, isHomeTeam: Boolean): List<PointF> {
        // 1. 后端返回的阵型字符串，例如 "4-3-3"
        val posList = ArrayList<PointF>()
        var formationStr = lineUpType
        // A null or empty formation falls back to 4-4-2, which, with the goalkeeper, gives 11
        // points.
        if (formationStr.isNullOrEmpty()) {
            formationStr = "4-4-2" // 默认阵型
        }
        // Each dash-separated segment is one row, from the goal outwards; a segment that is not a
        // whole number makes toInt below throw NumberFormatException.
        val lines = formationStr.split("-")

        // 原始资源尺寸
        val rawWidth = 365f - 8f   // 场地宽度
        // Design space is 357 wide by 975 high (1041 - 66); x is mirrored inside 357, and the away
        // side's y is flipped inside 975.
        val rawHeight = 1041f - 66   // 场地高度(挂载区域)

        val bottomMargin = 47.5f
        val topMargin = 8f
        val xMargin = 2f

        // 守门员位于第一排中间
        posList.add(PointF(rawWidth / 2, bottomMargin))

        // 2. 第一步：按排数累加每一排的 y 坐标
        val axisYList = ArrayList<Float>()
        var tempCount = bottomMargin
        for (line in lines) {
            // Rows are 119 apart in three-row formations and 89 apart otherwise: 4-3-3 gives y =
            // 166.5, 285.5, 404.5 and 4-2-3-1 gives 136.5, 225.5, 314.5, 403.5. Every segment adds
            // a y, blank or not, so axisYList indices line up with lines.
            val lineStart = if (lines.size == 3) 119 else 89
            tempCount += lineStart.toFloat()
            axisYList.add(tempCount)
        }

        // 3. 第二步：在按照365的高度和排数算完y轴高度，在确定x轴的时候，每排球员的间距不同，这里按照不同的排数来确定x轴
        for (index in lines.indices) {
            if (lines[index].isBlank()) continue
            val groupNum = lines[index].toInt() //得到每排的队员数/组

            // 根据队员数自动计算这一排位置
            // 公共参数：球员之间的间距：65
            val lineData = 65
            // 左右边距
            var xInsets: Int
            // The side inset shrinks as a row fills up; any count other than 2 to 5 uses 146, and
            // a count of 0 or less adds no players because the loop below never runs.
            when (groupNum) {
                2 -> {
                    // 左右间距64
                    xInsets = 64
                }

                3 -> {
                    // 左右间距48
                    xInsets = 48
                }

                4 -> {
                    // 左右间距26
                    xInsets = 26
                }

                5 -> {
                    // 左右间距8
                    xInsets = 8
                }

                else -> {
                    // 默认
                    xInsets = 146
                }
            }
            //如果是一排2，左右边距64，球员之间的间距65
            val xWidth =
                if (groupNum > 1) (rawWidth - xInsets * 2 - lineData * groupNum) / (groupNum - 1) else 0f
            //实现每排左右居中，均匀分布，无论是几个人排列
            run {
                var x = 0
                while (x < groupNum) {
                    // Row of 4: xWidth = (357 - 52 - 260) / 3 = 15, so newX = 80x + 60 gives 60,
                    // 140, 220, 300. A lone player (inset 146, gap 0) gets newX 180.
                    val newX = (lineData + xWidth) * x + xInsets + 32 + xMargin
                    // Subtracting from rawWidth mirrors the row, so the row of 4 is stored as x =
                    // 297, 217, 137, 57 and the lone player as 177, near the centre 178.5.
                    // addPlayerViews pairs lineup entries with these points by index: goalkeeper
                    // first, then row by row.
                    posList.add(PointF(rawWidth - newX, axisYList[index]))
                    x++
                }
            }
        }

        // 计算最终比例 (屏幕像素 / 原始宽度365)
        val scaleWidth = viewWidth / (rawWidth + topMargin)
        // One scale for both axes keeps the pitch's proportions: screen width over 365 (357 + 8),
        // so a viewWidth of 730 gives 2.
        val scaleHeight = scaleWidth
        val avatarSize = context.resources.getDimension(R.dimen.dp_65)

        // 4. 后端数据还原
        val finalPosList = ArrayList<PointF>()

        for (item in posList) {
            // 旧数据：x 代表横坐标，y 代表纵坐标
            val oldX = item.x
            val oldY = item.y
            // Subtracting half of avatarSize turns the scaled centre into a left margin for the
            // avatar; with scale 2 the goalkeeper is centred at (178.5 + 4) * 2 = 365.
            val centerX = (oldX + 4) * scaleWidth - avatarSize / 2f
            val finalY: Float
            // With scale 2 the home goalkeeper is centred at (47.5 + 33) * 2 = 161 from the top.
            // The away goalkeeper uses 975 - 47.5 and is centred at (927.5 + 33) * 2 = 1921, near
            // the bottom.
            if (isHomeTeam) {
                // 主队数据
                val top = (oldY + 33) * scaleHeight - avatarSize / 2f
                finalY = top
            } else {
                // 客队数据：反转 Y 坐标
                val top =
                    (rawHeight - oldY + 33) * scaleHeight - avatarSize / 2f
                finalY = top
            }
            finalPosList.add(PointF(centerX, finalY))
        }

        return finalPosList
    }

    /**
     * Adds views without removing old ones, so setData and onLayout both call removeLineupViews
     * first.
     */
    fun refreshLineupInfo() {
        // 找出评分最高的球员
        val allLineup = ArrayList<PlayerMsg>()
        if (lineupBean?.home_lineup != null) {
            lineupBean?.home_lineup?.let { allLineup.addAll(it) }
        }
        if (lineupBean?.away_lineup != null) {
            lineupBean?.away_lineup?.let { allLineup.addAll(it) }
        }

        // Ratings are parsed as floats, and a missing or unparseable rating counts as 0 and is
        // left out. On a tie maxByOrNull keeps the first match, so a home player beats an equal
        // away player. This method only sets the flag.
        val heightestPlayer =
            allLineup.filter { (it.player_detail?.rating?.toFloatOrNull() ?: 0f) > 0f }
                .maxByOrNull { it.player_detail?.rating?.toFloatOrNull() ?: 0f }
        heightestPlayer?.apply {
            this.isHightestScore = true
        }

        // 2. 计算主队坐标 (标记 true)
        val homePositions =
            calculatePlayerPositions(lineupBean?.home_type?.trim(), true)
        // Each side is laid out from its own trimmed formation string, home first and then away.
        addPlayerViews(
            lineupBean?.home_lineup,
            homePositions
        )

        // 3. 计算客队坐标 (标记 false)
        val awayPositions =
            calculatePlayerPositions(lineupBean?.away_type?.trim(), false)
        addPlayerViews(
            lineupBean?.away_lineup,
            awayPositions
        )
        // A null coach or formation is concatenated as the text null; a label the layout lacks is
        // skipped by the safe call.
        findViewById<TextView?>(ViewIds.tvFieldHomeCoach)?.apply {
            text = (context.getString(R.string.lineup_home_coach) + "：" +
                    lineupBean?.home_coach)
        }
        findViewById<TextView?>(ViewIds.tvFieldHomeFormation)?.apply {
            text = (context.getString(R.string.lineup_formation) + "：" +
                    lineupBean?.home_type)
        }
        findViewById<TextView?>(ViewIds.tvFieldAwayCoach)?.apply {
            text = (context.getString(R.string.lineup_away_coach) + "：" +
                    lineupBean?.away_coach)
        }
        findViewById<TextView?>(ViewIds.tvFieldAwayFormation)?.apply {
            text = (context.getString(R.string.lineup_formation) + "：" +
                    lineupBean?.away_type)
        }
    }


    /**
     * 动态添加球员 View
     *
     * @param lineUpsBean      队员对象
     * @param pointFS   结果为上方像素坐标
     */
    fun addPlayerViews(
        lineUpsBean: List<PlayerMsg>?,
        pointFS: List<PointF>
    ) {
        // Nothing is added for a side whose player count differs from its point count, e.g. 10
        // players against the 11 points of a 4-4-2.
        if (lineUpsBean == null
            || lineUpsBean.size != pointFS.size
        ) {
            return
        }
        // These offsets put the event badge to the right of, and slightly below, the player's
        // top-left point.
        val starOffset = context.resources.getDimension(R.dimen.dp_45)
        val offsetY = context.resources.getDimension(R.dimen.dp_2)
        val count = pointFS.size - 1
        for (index in 0..count) {

            val item = lineUpsBean[index]

            // 1. 实例化 Player View
            val playerView = FootballPlayerView(context)

            // 2. 设置数据填充 View (头像、姓名等)
            val sdvPlayerAvatar =
                playerView.findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar)
            sdvPlayerAvatar?.setImageURI(item.player_info?.player_logo)
            playerView.findViewById<TextView?>(ViewIds.tvPlayerNum)?.text = item.number
            playerView.findViewById<TextView>(ViewIds.tvPlayerName)?.text =
                item.player_name
            // An empty or null rating hides the rating label instead of showing blank text.
            if (TextUtils.isEmpty(item.player_detail?.rating)) {
                playerView.findViewById<CustomTextView>(ViewIds.ctvPlayerRating)?.visibility = GONE
            } else {
                playerView.findViewById<CustomTextView>(ViewIds.ctvPlayerRating)
                    ?.apply {
                        text = item.player_detail?.rating
                    }
            }
            // The flagged player's rating gets the highlight background, a leading star and wider
            // side padding.
            if (item.isHightestScore) {
                playerView.findViewById<AppCompatTextView?>(ViewIds.ctvPlayerRating)
                    ?.setBackgroundResource(R.drawable.shape_bg_player_highest_score)

                // setCompoundDrawables draws only within a drawable's bounds, so the bounds are
                // set to its minimum size first.
                var drawable = playerView.context.getDrawable(R.mipmap.ic_player_score_star)
                if (drawable != null) {
                    val width = drawable.minimumWidth
                    val height = drawable.minimumHeight
                    drawable.setBounds(0, 0, width, height)
                }
                playerView
                    .findViewById<CustomTextView>(ViewIds.ctvPlayerRating)
                    .setCompoundDrawables(drawable, null, null, null)

                playerView
                    .findViewById<CustomTextView>(ViewIds.ctvPlayerRating)
                    .compoundDrawablePadding = playerView.context.resources.getDimension(R.dimen.dp_2).toInt()

                playerView.findViewById<CustomTextView?>(ViewIds.ctvPlayerRating)
                    ?.setPadding(
                        playerView.context.resources.getDimension(R.dimen.dp_3).toInt(),
                        0,
                        playerView.context.resources.getDimension(R.dimen.dp_6).toInt(),
                        0
                    )
            }

            // 3. 设置 LayoutParams (定位)
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            // setMargins(left, top, right, bottom)
            params.setMargins(
                pointFS[index].x.toInt(),
                pointFS[index].y.toInt(),
                0,
                0
            )

            // The margins act as absolute left/top offsets inside this RelativeLayout because no
            // alignment rules are set.
            playerView.layoutParams = params
            addView(playerView)
            // The dialog opens only when a fragment manager has been supplied and the player has
            // detail data; otherwise the click does nothing.
            playerView.setOnClickListener { view ->
                if (fragmentManager == null ||
                    item.player_detail == null
                ) {
                    return@setOnClickListener
                }
                PlayerDetailDialog.newInstance(item)
                    .show(fragmentManager!!, "football_player")
            }
            // 4. 处理头像右侧的“成就/事件”图标 (进球、红黄牌等)
            if (!item.event.isNullOrEmpty()) {
                // The badge is added as a sibling of the player view, not a child, which is why
                // removeLineupViews removes both types.
                val eventContainer = PlayerEventContainer(item.event, false)
                val _playerAchievementView = FootballPlayerAchievementView(context)
                _playerAchievementView.setData(eventContainer)

                val params2 = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                params2.setMargins(
                    (pointFS[index].x + starOffset).toInt(),
                    (pointFS[index].y + offsetY).toInt(),
                    0,
                    0
                )
                _playerAchievementView.layoutParams = params2
                addView(_playerAchievementView)
            }
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        viewWidth = r - l
        if (layoutPending && lineupBean != null) {
            // post runs the rebuild after this layout pass instead of adding children inside
            // onLayout. The removal clears views if setData rebuilt in between.
            post {
                removeLineupViews()
                refreshLineupInfo()
            }
        }
        // Cleared even when no lineup is set yet, so a later setData builds at once using this
        // width.
        layoutPending = false
    }

    /**
     * 删除所有球员 View 及其成就 View
     */
    fun removeLineupViews() {
        // Walks backwards so a removal does not shift the indices still to be visited; only player
        // and badge views go, and the inflated pitch and labels stay.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child is FootballPlayerView
                ||
                child is FootballPlayerAchievementView
            ) {
                removeView(child)
            }
        }
    }

}
