/*
 * Abstract base for child fragments sharing the main data child layout, holding per-tab state for
 * subclasses and re-running loadData when the status view's retry button is tapped.
 */
package app.home

import android.view.View
import app.base.BaseFragment
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.view.MultipleStatusView

abstract class MainDataChildFragment : BaseFragment(R.layout.fragment_main_data_child){


    /**
     * 是否已加载过数据
     * */
    var hasLoaded = false

    /**
     * 位置
     * */
    var position = 0

    /**
     * 样式
     * */
    var style = 1

    var homeItem: HomeDataBeanItem? = null

    override fun initView() {

        view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.setOnRetryClickListener{onRetry(it)}
    }

    private fun onRetry(view: View) {
        // 重新加载
        loadData()
    }
}
