/*
 * Shows a ranking screen built from two parcelable intent extras: a team bean gives the title and
 * logo, and a data bean gives the ranking list and update time. onCreate sets everything up in one
 * pass. It registers an app-bar listener that slides and shrinks the header as the bar collapses,
 * fills a RankingAdapter with the full list, and adds a search watcher that replaces the adapter's
 * list on each keystroke.
 */
package com.evrobex.jqlive.activity.leaguetable

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter3.RankingAdapter
import app.callback.BaseActivity
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataFifaBean
import com.evrobex.jqlive.model.Ranking
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.act_fifa_or_uefa.*

class FiFaUeFaActivity : BaseActivity() {

    private var teamBean: HomeDataBeanItem? = null
    private var fifaData: HomeDataFifaBean? = null

    lateinit var fifaAdapter: RankingAdapter

    override fun hasCustomStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_fifa_or_uefa)
        teamBean = intent.getParcelableExtra("HOME_DATA_TEAM_BEAN")
        fifaData = intent.getParcelableExtra("HOME_DATA_FIFA_UEFA_DATA_INFO")
        // Every ratio is divided by the dp_148 dimension, so ivBack moves 1:1 with the offset and
        // the other views move in proportion; for example, tvTitle moves dp_154/dp_148 of the
        // collapse distance.
        val maxRatio = resources.getDimension(R.dimen.dp_148)
        val ivBackRatio = resources.getDimension(R.dimen.dp_148) / maxRatio
        val tvTitleRatioY = resources.getDimension(R.dimen.dp_154) / maxRatio
        val tvTitleRatioX = resources.getDimension(R.dimen.dp_88) / maxRatio
        val ivLogoRatioY = resources.getDimension(R.dimen.dp_44) / maxRatio
        val ivLogoRatioX = resources.getDimension(R.dimen.dp_150) / maxRatio

        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = -verticalOffset.toFloat()
            // verticalOffset is 0 when the bar is expanded and negative while it collapses. At an
            // offset of minus half of maxRatio the factor is 0.5, and past maxRatio it goes
            // negative.
            val factor = 1f - absOffset / maxRatio

            // ivBack
            ivBack.translationY = -verticalOffset * ivBackRatio

            // tvTitle
            tvTitle.translationY = -verticalOffset * tvTitleRatioY
            // A positive ratio times an offset that is zero or negative moves the title, and below
            // it the logos, to the left as the bar collapses.
            tvTitle.translationX = verticalOffset * tvTitleRatioX

            // ivLogoBg
            ivLogoBg.translationY = -verticalOffset * ivLogoRatioY
            ivLogoBg.translationX = verticalOffset * ivLogoRatioX

            // sdvLogo
            sdvLogo.translationY = -verticalOffset * ivLogoRatioY
            sdvLogo.translationX = verticalOffset * ivLogoRatioX

            // The logo and its background never shrink below 13.65/42, about 0.325, of their full
            // size.
            if (factor > 13.65f / 42) {
                sdvLogo.scaleX = factor
                sdvLogo.scaleY = factor

                ivLogoBg.scaleX = factor
                ivLogoBg.scaleY = factor
            } else {
                sdvLogo.scaleX = 13.65f / 42
                sdvLogo.scaleY = 13.65f / 42

                ivLogoBg.scaleX = 13.65f / 42
                ivLogoBg.scaleY = 13.65f / 42
            }
        })
        val layoutManager = LinearLayoutManager(activityContext)
        recyclerView.layoutManager = layoutManager
        fifaAdapter = RankingAdapter()
        recyclerView.adapter = fifaAdapter
        // Shows the unfiltered rankings first; the search watcher below swaps in filtered copies.
        fifaAdapter.setList(fifaData?.rankings)
        tvDate.visibility = View.GONE
        tvTitle.text = teamBean?.name
        sdvLogo.setImageURI(teamBean?.logo)
        fifaData?.let { fifaData ->
            fifaData.updatedAt?.let {
                // updatedAt is in seconds
                tvLatestUpdate.text = "最后更新：" + SimpleDateFormat("yyyy-MM-dd HH:mm").format(it.toLong() * 1000)
            }
        }
        ivBack.setOnClickListener {
            finish()
        }

        edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val key = s.toString()
                val mRankings = ArrayList<Ranking>()
                // This is a case-sensitive substring match on nameChs. It runs against the full
                // original list each time, so deleting characters brings earlier matches back.
                val rankings = fifaData?.rankings?.filter { it.nameChs.contains(key) }
                fifaAdapter.setList(rankings as MutableList<Ranking>)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }
}
