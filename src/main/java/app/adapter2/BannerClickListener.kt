package app.adapter2

import android.view.View

import com.evrobex.jqlive.model.BannerBean

/**
 * Opens one banner through HomeBannerAdapter.jumpByRedirect, using the clicked view's context.
 */
class BannerClickListener(private val banner: BannerBean) : View.OnClickListener{

    override fun onClick(view: View) {
        HomeBannerAdapter.jumpByRedirect(view.context, banner)
    }

}
