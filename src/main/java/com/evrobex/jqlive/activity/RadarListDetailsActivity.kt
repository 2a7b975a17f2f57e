/*
 * Shows the radar detail for one match: a header with both teams and a timeline of information
 * entries fetched from NetworkApi.getRadar with request kind 2 plus the match id and type.
 * onCreate reads matchType and matchId from the intent, builds DetailAdapter and wires every
 * click. loadData must run after that, since its parameters and the adapter come from there. The
 * success callback fills the header, stores homeId and awayId for openTeamDetail, and rebuilds
 * items as DetailItem rows whose type selects one of two row layouts. Row taps either open an
 * image preview or start LiveDetailActivity.
 */
package com.evrobex.jqlive.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.BaseActivity
import app.net.SettingsCache
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.teamdetail.BasketBallTeamDetailActivity
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.Information
import com.evrobex.jqlive.model.RadarDetailBeanResult
import com.evrobex.jqlive.view.MarqueeTextView
import com.evrobex.jqlive.view.MultipleStatusView
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date

class RadarListDetailsActivity : BaseActivity() {
	lateinit var adapter: DetailAdapter

	/**
	 * Filled from the COMMON_GAME_ID extra in onCreate and 0 when absent. It is sent as the
	 * matchId request parameter and passed on to CompetitionDetailsActivity.
	 */
	@JvmField
	var matchId: Long = 0
	
	/**
	 * A value of 1 selects the football background and team screen, and any other value selects
	 * basketball. It is read from COMMON_GAME_TYPE, defaulting to 1.
	 */
	@JvmField
	var matchType: Int = 1
	
	/**
	 * Stays empty until loadData receives radarInfo, and openTeamDetail ignores an empty id.
	 */
	@JvmField
	var homeId: String = ""
	
	@JvmField
	var awayId: String = ""
	
	/**
	 * Rebuilt on every successful load and handed to the adapter with setNewData.
	 */
	@JvmField
	val items = mutableListOf<DetailItem>()
	
	private fun onBackClick(view: View) {
		finish()
	}
	
	/**
	 * Opens the share dialog with a default ShareBean and records a Share event with StatService.
	 */
	private fun onShareClick(view: View) {
		val dialog = ShareDialogFragment.newInstance(ShareDialogFragment.ShareBean.createDefault())
		dialog.show(supportFragmentManager, "")
		StatService.onEvent(activityContext, "Share", "")
	}
	
	private fun onSeeDataClick(view: View) {
		activityContext.startActivity<CompetitionDetailsActivity>("COMMON_GAME_TYPE" to matchType, "COMMON_GAME_ID" to matchId)
	}
	
	private fun onHomeClick(view: View) {
		openTeamDetail(homeId)
	}
	
	private fun onAwayClick(view: View) {
		openTeamDetail(awayId)
	}
	
	/**
	 * Only the rlMain and ivImage children registered in onCreate reach here. For type 1 rows only
	 * an ivImage tap acts, opening a one-image external preview, so a rlMain tap on a type 1 row
	 * does nothing. Rows of any other type open LiveDetailActivity from either child.
	 */
	private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		val item = this.adapter.data[position] as DetailItem
		if (item.type == 1) {
			if (view.id == R.id.ivImage) {
				val selectList: MutableList<LocalMedia> = ArrayList()
				val localMedia = LocalMedia()
				// A missing image becomes an empty path rather than null.
				localMedia.path = item.information?.image ?: ""
				selectList.add(localMedia)
				if (selectList.isNotEmpty()) {
					val absolutePath = activityContext.getExternalFilesDir(null)?.absolutePath
					// Images downloaded from the preview are saved under images/ in the app's
					// external files directory.
					val imageSavePath = "$absolutePath/images/"
					PictureSelector.create(this@RadarListDetailsActivity)
						.themeStyle(R.style.picture_default_style)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
						.isNotPreviewDownload(true)
						.imageEngine(ImageEngineFactory.createEngine())
						.compressSavePath(imageSavePath)
						.openExternalPreview(0, selectList)
				}
			}
		} else {
			// the flag is read from MMKV once and cached afterwards
			if (SettingsCache.exKey == null) {
				SettingsCache.exKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
			}
			// The non-null assertion holds because the block above assigns exKey whenever it was
			// null.
			val isIntact = SettingsCache.exKey!!
			// A true flag opens the live room with index 0 and a false flag with index 2. A null
			// roomId passes a null room id extra.
			val type = if (isIntact) 0 else 2
			activityContext.startActivity<LiveDetailActivity>(
				"room_id_key" to item.information?.roomId?.toLong(),
				"room_index_key" to type
			)
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_radar_details)
		
		matchType = intent.getIntExtra("COMMON_GAME_TYPE", 1)
		matchId = intent.getLongExtra("COMMON_GAME_ID", 0)
		// Team logos stay disabled until loadData receives radarInfo, so taps before then start
		// nothing.
		findViewById<View>(R.id.ivHome).isEnabled = false
		findViewById<View>(R.id.ivAway).isEnabled = false
		
		adapter = DetailAdapter()
		findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
		findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(activityContext)
		// The background follows the same rule as openTeamDetail: 1 is football and any other
		// value is basketball.
		if (matchType == 1) {
			findViewById<ImageView>(R.id.ivBg).setImageResource(R.mipmap.icon_fb_detail_bg)
		} else {
			findViewById<ImageView>(R.id.ivBg).setImageResource(R.mipmap.icon_bk_detail_bg)
		}
		
		
		// Child clicks fire only for the ids registered here, which is why onItemChildClick checks
		// just these two views.
		adapter.addChildClickViewIds(R.id.rlMain, R.id.ivImage)
		adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
			onItemChildClick(
				adapter,
				view,
				position
			)
		}
		findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackClick(it) }
		findViewById<ImageView>(R.id.ivShare)?.setOnClickListener { onShareClick(it) }
		findViewById<TextView>(R.id.tvSeeData)?.setOnClickListener { onSeeDataClick(it) }
		findViewById<SimpleDraweeView>(R.id.ivHome)?.setOnClickListener { onHomeClick(it) }
		findViewById<SimpleDraweeView>(R.id.ivAway)?.setOnClickListener { onAwayClick(it) }
	}
	
	override fun loadData() {
		val params = mutableMapOf<String,Any>()
		params["matchId"] = matchId
		params["matchType"] = matchType
		NetworkApi.getRadar(activityContext, 2, params, object : ResultCallback<RadarDetailBeanResult>(RadarDetailBeanResult::class.java) {
			override fun showError(code: Int?, msg: String?) {
				super.showError(code, msg)
				findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmptyView()
			}

			override fun onSuccess(bean: RadarDetailBeanResult) {
				// The empty or content state depends only on the information list. The header
				// below is still filled whenever radarInfo exists, even if the list is empty.
				if (bean.data?.information.isNullOrEmpty()){
					findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmptyView()
				}else{
					findViewById<MultipleStatusView>(R.id.multipleStatusView)?.initContentView()
				}
				bean.data?.let {
					// Here the inner it is the radarInfo, shadowing bean.data. Null team ids
					// become empty strings, so openTeamDetail skips them.
					it.radarInfo?.let {
						findViewById<View>(R.id.ivHome).isEnabled = true
						findViewById<View>(R.id.ivAway).isEnabled = true
						homeId = it.homeId ?: ""
						awayId = it.awayId ?: ""
						findViewById<SimpleDraweeView>(R.id.ivHome).setImageURI(it.homeLogo)
						findViewById<SimpleDraweeView>(R.id.ivAway).setImageURI(it.awayLogo)
						findViewById<MarqueeTextView>(R.id.tvHome).setText(it.homeName)
						findViewById<MarqueeTextView>(R.id.tvAway).setText(it.awayName)
						// Times are in seconds and are scaled to milliseconds, so 1_700_000_000
						// becomes 1_700_000_000_000. A null time becomes 0.
						val dateFormat = SimpleDateFormat("")
						val gameTime = dateFormat.format(Date((it.gtime ?: 0) * 1000))
						(findViewById<TextView>(R.id.tvTime)).text = "${it.league} $gameTime"
					}
				}
				// Clearing first keeps a repeated load from appending duplicate rows. A null
				// information list leaves items empty.
				items.clear()
				bean.data?.information?.let {
					it.forEach { info ->
						val item = DetailItem(info.type ?: 0)
						item.information = info
						items.add(item)
					}
				}
				adapter.setNewData(items)
			}
		})
	}
	
	/**
	 * A null or empty id starts nothing, whichever matchType is set.
	 */
	fun openTeamDetail(id: String?) {
		if (matchType == 1) {
			if (!id.isNullOrEmpty()) {
				activityContext.startActivity<FootBallTeamDetailActivity>("TEAM_DETAIL_ID" to id.toString())
			}
		} else {
			if (!id.isNullOrEmpty()) {
				activityContext.startActivity<BasketBallTeamDetailActivity>("TEAM_DETAIL_ID" to id.toString())
			}
		}
	}
	
	/**
	 * The row layout is chosen by DetailItem.itemType: 1 for text-and-image entries and 2 for
	 * anchor entries. No other type is registered.
	 */
	class DetailAdapter : BaseMultiItemQuickAdapter<DetailItem, BaseViewHolder>(null) {
		
		init {
			addItemType(1, R.layout.item_radar_detail_1)
			addItemType(2, R.layout.item_radar_detail_2)
		}
		
		override fun convert(holder: BaseViewHolder, item: DetailItem) {
			// With three rows, row 0 hides its top line and shows tvNew, row 2 drops its bottom
			// line, and row 1 shows both lines without tvNew.
			val position = holder.layoutPosition
			holder.setVisible(R.id.tvTopLine, position != 0)
			holder.setGone(R.id.tvBottomLines, position == data.size - 1)
			holder.setGone(R.id.tvNew, holder.layoutPosition != 0)
			val dateFormat = SimpleDateFormat("")
			holder.setText(R.id.tvTime, dateFormat.format(Date((item.information?.createdAt ?:0) * 1000)))
			when (item.type) {
				1 -> {
					holder.setText(R.id.tvContent, item.information?.content)
					val ivImage = holder.getView<SimpleDraweeView>(R.id.ivImage)
					// An entry without an image removes the view so the row collapses. Visibility
					// is set in both branches, so a reused holder never keeps the previous row's
					// state.
					if (item.information?.image.isNullOrEmpty()) {
						ivImage.visibility = View.GONE
					} else {
						ivImage.visibility = View.VISIBLE
						ivImage.setImageURI(item.information?.image)
					}
				}
				2 -> {
					holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar)
						.setImageURI(item.information?.avatar)
					holder.setText(R.id.tvAnchor, item.information?.nickname)
					holder.setText(R.id.tvGoodAnchor, item.information?.label)
					// The weekly win rate is shown followed by a percent sign.
					holder.setText(R.id.tvRate, "${item.information?.weekWinrate}%")
					holder.setText(R.id.tvTitle, item.information?.title)
				}
			}
		}
	}
	
	/**
	 * Wraps one Information entry. Its type is fixed at construction and reported as itemType,
	 * which the multi-type adapter uses to pick the layout.
	 */
	class DetailItem(val type: Int) :
		MultiItemEntity {
		var information: Information? = null
		
		override val itemType: Int
			get() = type
		
	}
}
